/*
 * Builds the stay-screen consent message with two document labels and sends taps on them to the
 * VIP provider. outputContent fetches both labels, puts them with the app name into the stay
 * message, then calls linkString on each label with code 2 or 3. clickType branches on those same
 * codes after reporting a STAYVIEW privacy click. No state is held, so the parcel form is empty.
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

public class FullStayCtaContent extends BaseCtaContent {
    public static final Parcelable.Creator<FullStayCtaContent> CREATOR = new Parcelable.Creator<FullStayCtaContent>() {
        public FullStayCtaContent createFromParcel(Parcel in) {
            return new FullStayCtaContent(in);
        }

        public FullStayCtaContent[] newArray(int size) {
            return new FullStayCtaContent[size];
        }
    };

    public FullStayCtaContent() {
    }

    @Override
    public void clickType(Fragment fragment, int type) {
        // Reporting runs for every type value, before the branch is chosen.
        CtaReporter.report(CtaCommonTrace.ctaPrivacyClick(TraceCtaCategory.STAYVIEW.category));
        IVipProvider provider = (IVipProvider) ARouter.getInstance().build("/vip/provider").navigation();
        if (type == 2) {
            // Code 2 matches the privacy policy label linked in outputContent.
            provider.checkVipPermission(fragment.requireActivity(), CtaPrivacyLinkGenerator.getPrivacyPolicyTerm());

        } else if (type == 3) {
            // Code 3 matches the declaration label linked in outputContent.
            provider.checkVipPermission(fragment.requireActivity(), CtaPrivacyLinkGenerator.getCreditMarketPrivacy());
        }
    }

    @Override
    public CharSequence outputContent(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        String privacyPolicy = activity.getString(R.string.uc_guide_privacy_policy_title);
        String declarationDesc = activity.getString(R.string.ucvip_cta_full_credit_market_agreement_link2);

        String appName = UcCtaUtils.getAppName();
        // Arguments go in the order privacy policy label, declaration label, app name, which the
        // format string must follow.
        String text = activity.getString(FullPrivacyInfoText.getPrivacyAgreementMessageStay(), privacyPolicy, declarationDesc, appName);
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // Each label passed here is the same string inserted into text; the codes 2 and 3 must
        // stay equal to the ones clickType tests.
        linkString(fragment, ssb, text, privacyPolicy, 2);
        linkString(fragment, ssb, text, declarationDesc, 3);
        return ssb;
    }

    public FullStayCtaContent(Parcel in) {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
