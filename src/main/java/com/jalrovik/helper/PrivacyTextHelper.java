package com.jalrovik.helper;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.garberex.appcompat.clickablespan.COUIClickableSpan;
import com.jalrovik.movement.ClickableMovementMethod;
import com.jalrovik.web.WebUrlHelper;
import com.platform.usercenter.account.cloud.R;
import com.platform.usercenter.ui.web.CloudWebActivity;

/**
 * The statement under a cloud guide's turn-on button: "you agree to the cloud user agreement and
 * the privacy policy", each name a link that opens the page in CloudWebActivity.
 */
public final class PrivacyTextHelper {

    private PrivacyTextHelper() {
    }

    public static void setupPrivacyStatement(@NonNull Fragment fragment, TextView statementView) {
        if (statementView == null) {
            return;
        }
        Context context = fragment.requireContext();
        String agreement = context.getString(R.string.cloud_user_agreement);
        String privacy = context.getString(R.string.cloud_boot_guide_privacy);
        SpannableString text = new SpannableString(
                context.getString(R.string.cloud_boot_guide_license_format, agreement, privacy));
        setLink(context, text, agreement, WebUrlHelper.OPERATION_USER_AGREEMENT);
        setLink(context, text, privacy, WebUrlHelper.OPERATION_PRIVACY);
        statementView.setHighlightColor(Color.TRANSPARENT);
        statementView.setMovementMethod(ClickableMovementMethod.INSTANCE);
        statementView.setText(text);
    }

    private static void setLink(Context context, SpannableString text, String target, int operation) {
        int start = text.toString().indexOf(target);
        if (target.isEmpty() || start < 0) {
            return;
        }
        text.setSpan(new COUIClickableSpan(context) {
            @Override
            public void onClick(@NonNull View widget) {
                CloudWebActivity.start(widget.getContext(), operation);
            }
        }, start, start + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
