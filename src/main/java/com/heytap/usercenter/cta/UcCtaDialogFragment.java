package com.heytap.usercenter.cta;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.usercenter.cta.content.BaseCtaContent;

/**
 * One privacy statement dialog of {@link UcCta}: the statement text with its links, and two buttons; the answer
 * (true for the positive button) is posted to the LiveData that {@link #show} returns.
 */
public class UcCtaDialogFragment extends DialogFragment {

    private static final String TAG = "UcCtaDialogFragment";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_TITLE = "title";
    private static final String KEY_POSITIVE = "positive";
    private static final String KEY_NEGATIVE = "negative";
    private static final String KEY_PASS_ON_POSITIVE = "pass_on_positive";

    private final MutableLiveData<Boolean> result;

    public UcCtaDialogFragment() {
        this(new MutableLiveData<>());
    }

    UcCtaDialogFragment(MutableLiveData<Boolean> result) {
        this.result = result;
    }

    static LiveData<Boolean> show(FragmentManager fragmentManager, BaseCtaContent content, int title, int positive,
                                  int negative, boolean passOnPositive) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        UcCtaDialogFragment dialog = new UcCtaDialogFragment(result);
        Bundle args = new Bundle();
        args.putParcelable(KEY_CONTENT, content);
        args.putInt(KEY_TITLE, title);
        args.putInt(KEY_POSITIVE, positive);
        args.putInt(KEY_NEGATIVE, negative);
        args.putBoolean(KEY_PASS_ON_POSITIVE, passOnPositive);
        dialog.setArguments(args);
        dialog.setCancelable(false);
        dialog.show(fragmentManager, TAG);
        return result;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Bundle args = requireArguments();
        BaseCtaContent content = args.getParcelable(KEY_CONTENT);
        return new AlertDialog.Builder(requireContext())
                .setTitle(args.getInt(KEY_TITLE))
                .setMessage(content == null ? "" : content.outputContent(this))
                .setPositiveButton(args.getInt(KEY_POSITIVE), (d, which) -> {
                    if (args.getBoolean(KEY_PASS_ON_POSITIVE)) {
                        new UcCta().passCta();
                    }
                    result.setValue(true);
                })
                .setNegativeButton(args.getInt(KEY_NEGATIVE), (d, which) -> result.setValue(false))
                .create();
    }

    @Override
    public void onStart() {
        super.onStart();
        TextView message = getDialog() == null ? null : getDialog().findViewById(android.R.id.message);
        if (message != null) {
            message.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
