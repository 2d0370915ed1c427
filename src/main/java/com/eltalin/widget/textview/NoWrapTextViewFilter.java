/*
 * Input filter that wraps text by inserting newlines wherever the next character would push the
 * current line past the view's width less its compound padding, breaking at any character instead
 * of at word boundaries. It always returns a new builder, so the filtered text replaces the input.
 */
package com.eltalin.widget.textview;

import android.text.InputFilter;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.widget.TextView;

public class NoWrapTextViewFilter implements InputFilter {

    private final TextView view;

    public NoWrapTextViewFilter(TextView view) {
        this.view = view;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        final TextPaint paint = view.getPaint();

        final int availableWidth = view.getWidth() - view.getCompoundPaddingLeft() - view.getCompoundPaddingRight();
        SpannableStringBuilder sb = new SpannableStringBuilder();

        int laststart = start;
        for (int i = start; i < end; ++i) {
            // The i > laststart check puts at least one character on each line, so with a zero
            // available width, as before layout, every character lands on its own line.
            if (i > laststart && Layout.getDesiredWidth(source, laststart, i + 1, paint) > availableWidth) {

                sb.append(source.subSequence(laststart, i));
                sb.append("\n");

                laststart = i;
            } else {
                // A newline already in the text starts a new segment, and the newline itself is
                // carried into the next segment, so width counting restarts from it.
                if (source.charAt(i) == '\n') {
                    sb.append(source.subSequence(laststart, i));
                    laststart = i;
                }
            }
        }
        if (laststart < end) {
            sb.append(source.subSequence(laststart, end));
        }

        return sb;
    }
}
