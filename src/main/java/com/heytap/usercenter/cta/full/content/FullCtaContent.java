/*
 * Builds the main full-mode consent text from the app name and up to three linked terms, and opens
 * the chosen term on tap. outputContent fills one format string with the app name, the user center
 * agreement, the privacy policy title and the credit market phrase. It links them through
 * linkString as codes 1, 2 and 3. clickType reports a CTAVIEW privacy click and maps those same
 * codes to the user term, the privacy policy and the credit market privacy.
 */
package com.heytap.usercenter.cta.full.content;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;

import androidx.fragment.app.Fragment;

import com.jalrovik.config.BuildFlags;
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
 * 全量CTA弹窗资源定义
 *
 */
public class FullCtaContent extends BaseCtaContent {

    /**
     * The report and the provider lookup happen for every code, before the branch picks a term.
     */
    @Override
    public void clickType(Fragment fragment, int i) {

        CtaReporter.report(CtaCommonTrace.ctaPrivacyClick(TraceCtaCategory.CTAVIEW.category));
        IVipProvider vipProvider =
                (IVipProvider) ARouter.getInstance().build("/vip/provider")
                        .navigation();
        //用户协议
        if (i == 1) {
            vipProvider.checkVipPermission(fragment.requireActivity(), CtaPrivacyLinkGenerator.getUserTerm());
        } else if (i == 2) {
            //隐私协议
            vipProvider.checkVipPermission(
                    fragment.requireActivity(), CtaPrivacyLinkGenerator.getPrivacyPolicyTerm());
        } else if (i == 3) {
            //信用市场用户服务协议
            vipProvider.checkVipPermission(
                    fragment.requireActivity(), CtaPrivacyLinkGenerator.getCreditMarketPrivacy());
        }
    }


    @Override
    public CharSequence outputContent(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        String appName = UcCtaUtils.getAppName();
        String usercenterProtocol = activity.getString(R.string.ucvip_cta_full_activity_registration_title);//用户中心协议
        String privacy_protocol = activity.getString(R.string.uc_guide_privacy_policy_title);//隐私协议
        String creditPolicy = activity.getString(R.string.ucvip_cta_full_credit_market_agreement_link2);//信用市场用户服务协议
        // All four values are passed in every build, so the credit phrase is formatted into the
        // text even in the case below where it gets no link.
        String content = activity.getString(FullPrivacyInfoText.getPrivacyAgreementMessage(), appName, usercenterProtocol, privacy_protocol, creditPolicy);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);

        // Only oversea builds without region support drop the credit link. For example, isOversea
        // true with IS_SUPPORT_REGION false gives links 1 and 2, while isOversea false gives links
        // 1, 2 and 3 whatever the region flag is.
        if(BuildFlags.isOversea && !FullPrivacyInfoText.IS_SUPPORT_REGION){
            //用户中心协议
            linkString(fragment, ssb, content, usercenterProtocol, 1);
            //隐私协议
            linkString(fragment, ssb, content, privacy_protocol, 2);
        }else {
            //用户中心协议
            linkString(fragment, ssb, content, usercenterProtocol, 1);
            //隐私协议
            linkString(fragment, ssb, content, privacy_protocol, 2);
            //信用市场用户服务协议
            linkString(fragment, ssb, content, creditPolicy, 3);
        }
        return ssb;
    }

    public FullCtaContent() {
        super();
    }

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    public FullCtaContent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<FullCtaContent> CREATOR =
            new Parcelable.Creator<FullCtaContent>() {
                @Override
                public FullCtaContent createFromParcel(Parcel source) {
                    return new FullCtaContent(source);
                }

                @Override
                public FullCtaContent[] newArray(int size) {
                    return new FullCtaContent[size];
                }
            };
}
