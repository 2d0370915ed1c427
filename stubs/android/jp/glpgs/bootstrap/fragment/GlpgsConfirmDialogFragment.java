// Stand-in for jp.glpgs.bootstrap.fragment.GlpgsConfirmDialogFragment (outside library, served by
// no registry), written from its callers: a confirm/alert dialog with a title, a message and up to
// two buttons (resource id 0 = no button) whose clicks reach the listener as
// DialogInterface.BUTTON_POSITIVE / BUTTON_NEGATIVE.
package jp.glpgs.bootstrap.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class GlpgsConfirmDialogFragment extends DialogFragment {
    private static final String TAG = "GlpgsConfirmDialogFragment";
    private static final String ARG_TITLE = "title";
    private static final String ARG_MESSAGE = "message";
    private static final String ARG_POSITIVE = "positive";
    private static final String ARG_NEGATIVE = "negative";

    private DialogInterface.OnClickListener mListener;
    private DialogInterface.OnCancelListener mCancelListener;

    /** Closes the dialog of this kind that the fragment manager shows, if any. */
    public static void dismiss(final FragmentManager fm) {
        Fragment shown = fm.findFragmentByTag(TAG);
        if (shown instanceof GlpgsConfirmDialogFragment) {
            ((GlpgsConfirmDialogFragment) shown).dismissAllowingStateLoss();
        }
    }

    public static void show(final FragmentManager fm, final int titleResId, final String message, final int positiveResId,
                            final int negativeResId, final DialogInterface.OnClickListener listener,
                            final DialogInterface.OnCancelListener cancelListener) {
        dismiss(fm);
        GlpgsConfirmDialogFragment fragment = new GlpgsConfirmDialogFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleResId);
        args.putString(ARG_MESSAGE, message);
        args.putInt(ARG_POSITIVE, positiveResId);
        args.putInt(ARG_NEGATIVE, negativeResId);
        fragment.setArguments(args);
        fragment.mListener = listener;
        fragment.mCancelListener = cancelListener;
        fragment.show(fm, TAG);
    }

    /** A two-button confirm whose message is a resource. */
    public static void showConfirm(final FragmentActivity activity, final int messageResId, final int positiveResId,
                                   final int negativeResId, final DialogInterface.OnClickListener listener) {
        show(activity.getSupportFragmentManager(), 0, activity.getString(messageResId), positiveResId, negativeResId, listener, null);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        Bundle args = requireArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        if (args.getInt(ARG_TITLE) != 0) {
            builder.setTitle(args.getInt(ARG_TITLE));
        }
        builder.setMessage(args.getString(ARG_MESSAGE));
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (mListener != null) {
                    mListener.onClick(dialog, which);
                }
            }
        };
        if (args.getInt(ARG_POSITIVE) != 0) {
            builder.setPositiveButton(args.getInt(ARG_POSITIVE), click);
        }
        if (args.getInt(ARG_NEGATIVE) != 0) {
            builder.setNegativeButton(args.getInt(ARG_NEGATIVE), click);
        }
        return builder.create();
    }

    @Override
    public void onCancel(@NonNull final DialogInterface dialog) {
        super.onCancel(dialog);
        if (mCancelListener != null) {
            mCancelListener.onCancel(dialog);
        }
    }
}
