/*
 * A single-link variant of the stay-screen content. outputContent fills the stay message from
 * FullPrivacyInfoTextT with the privacy agreement policy label and the app name, then links that
 * label with code 2. clickType reports a STAYVIEW privacy click and asks the VIP provider to open
 * the privacy policy term only for code 2. Unlike FullStayCtaContent, code 3 gets no branch. The
 * class keeps no state, so its parcel form is empty.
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
import com.heytap.usercenter.cta.full.R;
import com.heytap.usercenter.cta.utils.UcCtaUtils;
import com.torlevex.usercenter.api.provider.IVipProvider;

public class FullStayCtaContentT extends BaseCtaContent {
    public static final Parcelable.Creator<FullStayCtaContentT> CREATOR = new Parcelable.Creator<FullStayCtaContentT>() {
        public FullStayCtaContentT createFromParcel(Parcel in) {
            return new FullStayCtaContentT(in);
        }

        public FullStayCtaContentT[] newArray(int size) {
            return new FullStayCtaContentT[size];
        }
    };

    public FullStayCtaContentT() {
    }

    @Override
    public void clickType(Fragment fragment, int type) {
        // Reported for every type, including the ones that open nothing.
        CtaReporter.report(CtaCommonTrace.ctaPrivacyClick(TraceCtaCategory.STAYVIEW.category));
        IVipProvider provider = (IVipProvider) ARouter.getInstance().build("/vip/provider").navigation();
        if (type == 2) {
            provider.checkVipPermission(fragment.requireActivity(), CtaPrivacyLinkGenerator.getPrivacyPolicyTerm());
        }
    }

    @Override
    public CharSequence outputContent(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        // This is the privacy_agreement_policy_link string, not the policy title string that
        // FullStayCtaContent uses.
        String privacyPolicy = activity.getString(R.string.privacy_agreement_policy_link);
        String appName = UcCtaUtils.getAppName();
        // Arguments go in the order policy label, then app name.
        String text = activity.getString(FullPrivacyInfoTextT.getPrivacyAgreementMessageStay(), privacyPolicy, appName);
        SpannableStringBuilder ssb;
        ssb = new SpannableStringBuilder(text);
        // Code 2 is the only code that clickType acts on.
        linkString(fragment, ssb, text, privacyPolicy, 2);
        return ssb;
    }

    public FullStayCtaContentT(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
