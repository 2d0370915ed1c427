/*
 * A TextView that can shrink its text to fit and that picks a font from its text. When
 * autoSizeTextSelf is set, onMeasure lowers the size of a scratch paint one pixel at a time,
 * starting from defaultPaint at the maximum size. It stops when a StaticLayout fits the measure
 * limits and maxLines, then applies that size and measures from the layout. Every setText picks
 * roboto or noto_sans and copies the chosen typeface into defaultPaint, so later measuring uses
 * that font.
 */
package jp.soltara.tixpluslib.ticket

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.TypedValue
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.MarginLayoutParamsCompat
import jp.soltara.tixpluslib.R

/**
 * A TextView that can shrink its text size to fit the available space and
 * picks a font depending on whether the text is plain alphanumeric.
 */
class TextViewWrap : AppCompatTextView {
    constructor(context: Context) : super(context) {
        getSelfAttribute(null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        getSelfAttribute(attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        getSelfAttribute(attrs)
    }

    /**
     * The first pass lays out at defaultPaint's size and later passes step down by 1px, clamped to
     * the minimum. With a max of 24px, a min of 8px and a fit at 20px, the sizes tried are 24, 23,
     * 22, 21 and 20. A limit of zero counts as no bound on that side. If the max is not above the
     * min, the loop never runs.
     */
    override fun onMeasure(widthMeasureSpace: Int, heightMeasureSpace: Int) {
        super.onMeasure(widthMeasureSpace, heightMeasureSpace)
        if (autoSizeTextSelf) {
            val widthLimit = View.MeasureSpec.getSize(widthMeasureSpace)
            val heightLimit = View.MeasureSpec.getSize(heightMeasureSpace)
            testPaint.set(defaultPaint)
            var result: StaticLayout? = null
            var reachMinimumSize = false
            while (testPaint.textSize > autoSizeMinTextSizeSelf) {
                if (result != null) {
                    testPaint.textSize =
                        (testPaint.textSize - 1f).coerceAtLeast(autoSizeMinTextSizeSelf)
                }
                result = StaticLayout.Builder.obtain(text, 0, text.length, testPaint, widthLimit)
                    .setMaxLines(0)
                    .build()
                if (
                    (widthLimit == 0 || result.width <= widthLimit) &&
                    (heightLimit == 0 || result.height <= heightLimit) &&
                    result.lineCount <= this.maxLines
                ) {
                    reachMinimumSize = true
                    break
                }
            }
            // When no tried size fit, the layout is rebuilt at the last size tried, capped to
            // maxLines and ellipsized the way the view is set.
            if (!reachMinimumSize) {
                result = StaticLayout.Builder
                    .obtain(text, 0, text.length, testPaint, widthLimit)
                    .setMaxLines(this.maxLines)
                    .setEllipsize(this.ellipsize)
                    .build()
            }
            result?.let {
                // Converts pixels to dp so that the DIP unit scales the size back, for example
                // 30px at density 3 gives 10dp.
                val ratio = testPaint.textSize / context.resources.displayMetrics.density
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, ratio)
                val stringWidth = it.width

                // With no width limit, padding and start/end margins are added to the text width;
                // otherwise the layout width is used as it is.
                var resultWidth =
                    if (widthLimit == 0) {
                        stringWidth + paddingStart + paddingEnd +
                            ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params -> MarginLayoutParamsCompat.getMarginStart(params) } ?: 0) +
                            ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params -> MarginLayoutParamsCompat.getMarginEnd(params) } ?: 0)
                    } else {
                        stringWidth
                    }
                val stringHeight = it.height
                // Same rule as for the width, using the padding and margins on the top and bottom.
                var resultHeight =
                    if (heightLimit == 0) {
                        stringHeight + paddingTop + paddingBottom + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) + ((this.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    } else {
                        stringHeight
                    }
                setMeasuredDimension(resultWidth, resultHeight)
            }
        }
    }

    /**
     * Every text change picks the font again, since the choice depends on the characters.
     */
    override fun setText(text: CharSequence?, type: TextView.BufferType?) {
        super.setText(text, type)
        selectFont()
    }

    /**
     * Restores the paint and the maximum pixel size, dropping the size set by an earlier measure.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (autoSizeTextSelf && defaultPaint != null) {
            getPaint().set(defaultPaint)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, autoSizeMaxTextSizeSelf)
        }
    }

    /**
     * The body of a regex character class; inside the brackets the dot and colon are literal, and
     * the trailing space also counts.
     */
    private val alphabetFontTarget = "a-zA-Z0-9.: "

    private var autoSizeMaxTextSizeSelf = 0f
    private var autoSizeMinTextSizeSelf = 0f
    private var autoSizeTextSelf = false

    /**
     * Scratch paint, reset from defaultPaint at the start of each auto-size measure.
     */
    private val testPaint = TextPaint()
    /**
     * Stays null unless auto-size is on.
     */
    private var defaultPaint: TextPaint? = null

    private fun selectFont() {
        val str: CharSequence = text
        val font = if (isAlphabetFont(str)) {
            ResourcesCompat.getFont(this.context, R.font.roboto)
        } else {
            ResourcesCompat.getFont(this.context, R.font.noto_sans)
        }
        // Null when there is no typeface or it is neither bold nor italic, and then the
        // single-argument setTypeface is used.
        val typeFaceId = typeface?.let {
            when {
                it.isBold && it.isItalic -> Typeface.BOLD_ITALIC
                it.isBold -> Typeface.BOLD
                it.isItalic -> Typeface.ITALIC
                else -> null
            }
        }
        typeFaceId?.let { style ->
            setTypeface(font, style)
        } ?: run {
            setTypeface(font)
        }
        defaultPaint?.typeface = paint.typeface
    }

    /**
     * The whole text must consist of these characters or line breaks. Empty text fails the + and
     * gets noto_sans.
     */
    private fun isAlphabetFont(text: CharSequence): Boolean =
        Regex("[$alphabetFontTarget\r\n]+").matches(text)

    /**
     * getDimension returns pixels, and both sizes fall back to 8px when the attributes are absent.
     */
    private fun getSelfAttribute(atr: AttributeSet?) {
        val array = this.context.theme.obtainStyledAttributes(
            atr,
            R.styleable.TextViewWrap,
            0,
            0
        )
        try {
            autoSizeTextSelf = array.getBoolean(R.styleable.TextViewWrap_autoSizeTextSelf, false)
            autoSizeMaxTextSizeSelf = array.getDimension(
                R.styleable.TextViewWrap_autoSizeMaxTextSizeSelf,
                8f
            )
            autoSizeMinTextSizeSelf = array.getDimension(
                R.styleable.TextViewWrap_autoSizeMinTextSizeSelf,
                8f
            )

            // Snapshot of the view's current paint at the maximum size, used as the start point
            // for every measure.
            if (autoSizeTextSelf) {
                TextPaint().apply {
                    set(this@TextViewWrap.paint)
                    textSize = autoSizeMaxTextSizeSelf
                }.let {
                    defaultPaint = it
                }
            }
        } finally {
            array.recycle()
        }
    }
}
