/*
 * Builds the orange change-dialog text, which links only the credit market agreement.
 * outputContent formats the FullPrivacyInfoText alter message with the credit phrase alone and
 * marks it as code 3. clickType reports an ALTERCTAVIEW click and opens the credit market privacy
 * term only for code 3.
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
import com.torlevex.usercenter.api.provider.IVipProvider;

/**
 * 全量CTA变更弹窗资源定义(orange)
 *
 *
 */
public class FullOrangeAlterCtaContent extends BaseCtaContent {

    /**
     * Codes other than 3 are still reported as privacy clicks but open no page.
     */
    @Override
    public void clickType(Fragment fragment, int i) {
        CtaReporter.report(CtaCommonTrace.ctaPrivacyClick(TraceCtaCategory.ALTERCTAVIEW.category));
        IVipProvider vipProvider =
                (IVipProvider) ARouter.getInstance().build("/vip/provider")
                        .navigation();
        if (i == 3) {
            //信用市场用户服务协议
            vipProvider.checkVipPermission(
                    fragment.requireActivity(), CtaPrivacyLinkGenerator.getCreditMarketPrivacy());
        }

    }

    @Override
    public CharSequence outputContent(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        String creditPolicy = activity.getString(R.string.ucvip_cta_full_credit_market_agreement_link2);//信用市场用户服务协议

        // Uses the same message getter as FullAlterCtaContent, but with one argument instead of
        // two, so the credit phrase fills the first placeholder here.
        String content = activity.getString(FullPrivacyInfoText.getPrivacyAgreementMessageAlter(), creditPolicy);


        SpannableStringBuilder ssb = new SpannableStringBuilder(content);


        //信用市场用户服务协议
        linkString(fragment, ssb, content, creditPolicy, 3);
        return ssb;
    }

    public FullOrangeAlterCtaContent() {
        super();
    }

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    public FullOrangeAlterCtaContent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<FullOrangeAlterCtaContent> CREATOR =
            new Parcelable.Creator<FullOrangeAlterCtaContent>() {
                @Override
                public FullOrangeAlterCtaContent createFromParcel(Parcel source) {
                    return new FullOrangeAlterCtaContent(source);
                }

                @Override
                public FullOrangeAlterCtaContent[] newArray(int size) {
                    return new FullOrangeAlterCtaContent[size];
                }
            };
}
