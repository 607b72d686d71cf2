/*
 * Builds the orange main consent text with two links: the user center agreement and the credit
 * market agreement. outputContent formats the FullPrivacyInfoText message with the app name, the
 * user center agreement and the credit phrase, then links the two agreements as codes 1 and 3.
 * clickType reports a CTAVIEW click and opens the user term or the credit market privacy for those
 * codes. Code 2 is neither linked nor handled, so this variant has no privacy policy link.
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
 * 全量CTA弹窗资源定义（orange）
 *
 *
 */
public class FullOrangeCtaContent extends BaseCtaContent {

    /**
     * Any code other than 1 or 3 is reported and then ignored.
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
        String creditPolicy = activity.getString(R.string.ucvip_cta_full_credit_market_agreement_link2);//信用市场用户服务协议
        // Takes three arguments where FullCtaContent passes four to the same getter. The credit
        // phrase fills the third placeholder here, not the fourth.
        String content = activity.getString(FullPrivacyInfoText.getPrivacyAgreementMessage(), appName, usercenterProtocol, creditPolicy);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        //用户中心协议
        linkString(fragment, ssb, content, usercenterProtocol, 1);
        //信用市场用户服务协议
        linkString(fragment, ssb, content, creditPolicy, 3);
        return ssb;
    }

    public FullOrangeCtaContent() {
        super();
    }

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    public FullOrangeCtaContent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<FullOrangeCtaContent> CREATOR =
            new Parcelable.Creator<FullOrangeCtaContent>() {
                @Override
                public FullOrangeCtaContent createFromParcel(Parcel source) {
                    return new FullOrangeCtaContent(source);
                }

                @Override
                public FullOrangeCtaContent[] newArray(int size) {
                    return new FullOrangeCtaContent[size];
                }
            };
}
