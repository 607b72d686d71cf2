/*
 * Builds the orange stay-dialog text, which links only the credit market agreement. outputContent
 * formats the stay message with the credit phrase and the app name, then links the phrase as code
 * 3. clickType reports a STAYVIEW privacy click and opens the credit market privacy term only for
 * code 3.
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
 * 全量CTA留面弹窗资源定义(orange)
 *
 */
public class FullOrangeStayCtaContent extends BaseCtaContent {


    /**
     * Codes other than 3 are reported and then ignored.
     */
    @Override
    public void clickType(Fragment fragment, int i) {
        CtaReporter.report(CtaCommonTrace.ctaPrivacyClick(TraceCtaCategory.STAYVIEW.category));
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
        String appName = UcCtaUtils.getAppName();
        // The argument order differs from the other classes: the credit phrase comes first and the
        // app name second, so the stay format string must expect them in that order.
        String content = activity.getString(FullPrivacyInfoText.getPrivacyAgreementMessageStay(), creditPolicy, appName);

        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        //信用市场用户服务协议
        linkString(fragment, ssb, content, creditPolicy, 3);
        return ssb;
    }

    public FullOrangeStayCtaContent() {
        super();
    }

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    public FullOrangeStayCtaContent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<FullOrangeStayCtaContent> CREATOR =
            new Parcelable.Creator<FullOrangeStayCtaContent>() {
                @Override
                public FullOrangeStayCtaContent createFromParcel(Parcel source) {
                    return new FullOrangeStayCtaContent(source);
                }

                @Override
                public FullOrangeStayCtaContent[] newArray(int size) {
                    return new FullOrangeStayCtaContent[size];
                }
            };
}
