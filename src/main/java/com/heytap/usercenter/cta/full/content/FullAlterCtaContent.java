/*
 * Builds the linked text for the full-mode change dialog and opens the matching term when one of
 * its links is used. outputContent fills a message resource with the privacy policy title and the
 * credit market agreement phrase. It then marks each phrase through linkString with a type code.
 * clickType receives such a code, reports an ALTERCTAVIEW privacy click, and asks the vip provider
 * to open the privacy policy term for 2 or the credit market privacy for 3. The class has no
 * fields, so its Parcelable form carries no data.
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
 * 全量CTA变更弹窗资源定义
 *
 */
public class FullAlterCtaContent extends BaseCtaContent {


    /**
     * The report and the provider lookup run before the branch, so a code other than 2 or 3 is
     * still counted as a click but opens nothing.
     */
    @Override
    public void clickType(Fragment fragment, int i) {
        CtaReporter.report(CtaCommonTrace.ctaPrivacyClick(TraceCtaCategory.ALTERCTAVIEW.category));
        IVipProvider vipProvider =
                (IVipProvider) ARouter.getInstance().build("/vip/provider")
                        .navigation();
        if (i == 2) {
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
        // requireActivity throws if the fragment is not attached, so this method must only run
        // while the fragment is attached.
        Activity activity = fragment.requireActivity();
        String privacy_protocol = activity.getString(R.string.uc_guide_privacy_policy_title);//隐私协议
        String creditPolicy = activity.getString(R.string.ucvip_cta_full_credit_market_agreement_link2);//信用市场用户服务协议

        // The privacy title fills the first placeholder and the credit phrase the second;
        // linkString then gets these same two strings, together with the codes that clickType
        // branches on.
        String content = activity.getString(FullPrivacyInfoText.getPrivacyAgreementMessageAlter(), privacy_protocol, creditPolicy);


        SpannableStringBuilder ssb = new SpannableStringBuilder(content);

        //隐私协议
        linkString(fragment, ssb, content, privacy_protocol, 2);
        //信用市场用户服务协议
        linkString(fragment, ssb, content, creditPolicy, 3);
        return ssb;
    }

    public FullAlterCtaContent() {
        super();
    }

    /**
     * Reads nothing, matching writeToParcel, which writes nothing; any state added here must be
     * written and read in the same order in both methods.
     */
    public FullAlterCtaContent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<FullAlterCtaContent> CREATOR =
            new Parcelable.Creator<FullAlterCtaContent>() {
                @Override
                public FullAlterCtaContent createFromParcel(Parcel source) {
                    return new FullAlterCtaContent(source);
                }

                @Override
                public FullAlterCtaContent[] newArray(int size) {
                    return new FullAlterCtaContent[size];
                }
            };

}
