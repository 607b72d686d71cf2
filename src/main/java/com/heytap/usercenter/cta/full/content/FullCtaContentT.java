/*
 * Builds the non-orange main consent text: the app name plus a single linked privacy phrase.
 * outputContent formats the FullPrivacyInfoTextT message with the app name and the
 * privacy_agreement_policy_link string, then links that phrase as code 2. clickType reports a
 * CTAVIEW privacy click and opens the privacy policy term only for code 2.
 */
package com.heytap.usercenter.cta.full.content;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.report.CtaReporter;
import com.heytap.usercenter.cta.common.CtaCommonTrace;
import com.heytap.usercenter.cta.common.privacy.CtaPrivacyLinkGenerator;
import com.heytap.usercenter.cta.common.trace.TraceCtaCategory;
import com.heytap.usercenter.cta.content.BaseCtaContent;
import com.heytap.usercenter.cta.full.R;
import com.heytap.usercenter.cta.utils.UcCtaUtils;
import com.torlevex.usercenter.api.provider.IVipProvider;

/**
 * 全量CTA弹窗资源定义（非orange）
 *
 */
public class FullCtaContentT extends BaseCtaContent {


    /**
     * Any code other than 2 is reported and then ignored.
     */
    @Override
    public void clickType(Fragment fragment, int i) {
        CtaReporter.report(CtaCommonTrace.ctaPrivacyClick(TraceCtaCategory.CTAVIEW.category));
        IVipProvider vipProvider =
                (IVipProvider) ARouter.getInstance().build("/vip/provider")
                        .navigation();
        if (i == 2) {
            //隐私协议
            vipProvider.checkVipPermission(
                    fragment.requireActivity(), CtaPrivacyLinkGenerator.getPrivacyPolicyTerm());
        }
    }


    @Override
    public CharSequence outputContent(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        String appName = UcCtaUtils.getAppName();
        String privacy_protocol = activity.getString(R.string.privacy_agreement_policy_link);//隐私协议
        // The app name fills the first placeholder and the privacy phrase the second; linkString
        // is then given that same phrase to mark.
        String content = activity.getString(FullPrivacyInfoTextT.getPrivacyAgreementMessage(), appName, privacy_protocol);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        //隐私协议
        linkString(fragment, ssb, content, privacy_protocol, 2);
        return ssb;
    }

    public FullCtaContentT() {
        super();
    }

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    public FullCtaContentT(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<FullCtaContentT> CREATOR =
            new Parcelable.Creator<FullCtaContentT>() {
                @Override
                public FullCtaContentT createFromParcel(Parcel source) {
                    return new FullCtaContentT(source);
                }

                @Override
                public FullCtaContentT[] newArray(int size) {
                    return new FullCtaContentT[size];
                }
            };
}
