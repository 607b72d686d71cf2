package com.jalrovik.helper;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.heytap.nearx.uikit.widget.NearCheckBox;
import com.jalrovik.navigation.LoginNavigator;
import com.platform.account.base.utils.AcStatementHelper;
import com.platform.usercenter.account.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The agreement line of a set-password page: a check box and a text naming the registration
 * agreement and the privacy policy, each a link to its page ("1003" and "1001"). The page goes on
 * only once the box is ticked.
 */
public class AgreementHelper {

    private final Activity activity;
    private final Fragment fragment;
    private final NearCheckBox checkBox;
    private final TextView textView;

    public AgreementHelper(Activity activity, Fragment fragment, NearCheckBox checkBox, TextView textView) {
        this.activity = activity;
        this.fragment = fragment;
        this.checkBox = checkBox;
        this.textView = textView;
    }

    /**
     * The agreement text: a format with the registration agreement as %1$s and the privacy policy
     * as %2$s.
     */
    public static class Config {
        public final String text;

        public Config(String text) {
            this.text = text;
        }
    }

    public void setAgreementText(Config config) {
        textView.setText(buildText(config.text));
        AcStatementHelper.setMovementMethod(textView);
    }

    public boolean isAgreed() {
        return checkBox.isChecked();
    }

    /** Asks the user to agree; agreeing ticks the box. */
    public void showAgreeDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(buildText(activity.getString(R.string.ac_ui_agreement_tip2)))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> checkBox.setChecked(true))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private SpannableStringBuilder buildText(String format) {
        String agreement = activity.getString(R.string.ac_string_ui_activity_registration_title);
        String privacy = activity.getString(R.string.ac_string_ui_privacy_tip2);
        String text = format.contains("%") ? String.format(format, agreement, privacy) : format;
        List<String> links = new ArrayList<>();
        List<AcStatementHelper.OnSpanClickListener> listeners = new ArrayList<>();
        if (text.contains(agreement)) {
            links.add(agreement);
            listeners.add(() -> openPage("1003"));
        }
        if (text.contains(privacy)) {
            links.add(privacy);
            listeners.add(() -> openPage("1001"));
        }
        return AcStatementHelper.createSpannableString(activity, text, links, listeners);
    }

    private void openPage(String agreementType) {
        if (activity instanceof FragmentActivity) {
            LoginNavigator.navigate((FragmentActivity) activity, agreementType, null,
                    fragment.getViewLifecycleOwnerLiveData().getValue() != null ? fragment.getViewLifecycleOwner() : fragment);
        }
    }
}
