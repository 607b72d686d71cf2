/*
 * Supplies the text and click handling for a revoke-style consent screen built on BaseCtaContent.
 * outputContent formats a localized revoke message around the app name. clickType reports a
 * REVOKEVIEW privacy click and asks the VIP provider to open one of two privacy documents. No
 * fields are held, so parceling carries nothing but the class.
 */
package com.heytap.usercenter.cta.full.content;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;

import com.jalrovik.report.CtaReporter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.usercenter.cta.common.CtaCommonTrace;
import com.heytap.usercenter.cta.common.privacy.CtaPrivacyLinkGenerator;
import com.heytap.usercenter.cta.common.trace.TraceCtaCategory;
import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.usercenter.cta.utils.UcCtaUtils;
import com.torlevex.usercenter.api.provider.IVipProvider;

public class FullRevokeCtaContent extends BaseCtaContent {
    public static final Parcelable.Creator<FullRevokeCtaContent> CREATOR = new Parcelable.Creator<FullRevokeCtaContent>() {
        public FullRevokeCtaContent createFromParcel(Parcel in) {
            return new FullRevokeCtaContent(in);
        }

        public FullRevokeCtaContent[] newArray(int size) {
            return new FullRevokeCtaContent[size];
        }
    };

    public FullRevokeCtaContent() {
    }

    @Override
    public void clickType(Fragment fragment, int type) {
        // The click is reported before the type is checked, so every call is counted, even one
        // whose type matches no branch.
        CtaReporter.report(CtaCommonTrace.ctaPrivacyClick(TraceCtaCategory.REVOKEVIEW.category));
        IVipProvider provider = (IVipProvider) ARouter.getInstance().build("/vip/provider").navigation();
        // Type 2 opens the privacy policy term and type 3 the credit market privacy document; any
        // other value stops after reporting.
        if (type == 2) {
            provider.checkVipPermission(fragment.requireActivity(), CtaPrivacyLinkGenerator.getPrivacyPolicyTerm());

        } else if (type == 3) {
            provider.checkVipPermission(fragment.requireActivity(), CtaPrivacyLinkGenerator.getCreditMarketPrivacy());
        }
    }

    @Override
    public CharSequence outputContent(Fragment fragment) {
        Activity activity = fragment.requireActivity();

        String appName = UcCtaUtils.getAppName();
        // The app name is the only format argument, and no link spans are added to this text.
        String text = activity.getString(FullPrivacyInfoText.getPrivacyAgreementMessageRevoke(), appName);
        return new SpannableStringBuilder(text);
    }

    /**
     * Reads nothing because writeToParcel writes nothing; the two must change together if fields
     * are added.
     */
    public FullRevokeCtaContent(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
