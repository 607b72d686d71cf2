/*
 * Builds the oversea orange consent text. It links the user center agreement and the account
 * privacy agreement, plus a green privacy agreement where the region is supported. outputContent
 * chooses the argument set from FullPrivacyInfoText.IS_SUPPORT_REGION and links phrases with codes
 * 1, 4 and 2. clickType reports a CTAVIEW click and maps 1 to the user term, 4 to the privacy
 * policy term and 2 to the green privacy policy term.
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
 * 全量CTA弹窗资源定义（海外orange）
 *
 *
 */
public class FullOrangeOverseaCtaContent extends BaseCtaContent {

    /**
     * Here code 2 opens the green privacy term, not the privacy policy as in the other classes;
     * the privacy policy is reached through code 4.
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
        } else if (i == 4){
            vipProvider.checkVipPermission(fragment.requireActivity(), CtaPrivacyLinkGenerator.getPrivacyPolicyTerm());
        } else if (i == 2){
            vipProvider.checkVipPermission(fragment.requireActivity(), CtaPrivacyLinkGenerator.getGreenPrivacyPolicyTerm());
        }
    }


    @Override
    public CharSequence outputContent(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        String appName = UcCtaUtils.getAppName();
        String usercenterProtocol = activity.getString(R.string.ucvip_cta_full_activity_registration_title);//用户中心协议
        String accunt_private_proto = activity.getString(R.string.accunt_private_proto);//账户隐私协议
        String privacy_agreement_protocol = activity.getString(R.string.privacy_agreement_policy_link);//Green Privacy

        // Assigned in both branches below, so it is always set before the return.
        SpannableStringBuilder ssb;
        // With region support, the format string gets four arguments and three links are made.
        // Without it, the green phrase is neither formatted in nor linked. For example,
        // IS_SUPPORT_REGION false leaves only links 1 and 4.
        if (FullPrivacyInfoText.IS_SUPPORT_REGION) {
            String content = activity.getString(FullPrivacyInfoText.getPrivacyAgreementMessage(), appName, usercenterProtocol, accunt_private_proto, privacy_agreement_protocol);
            ssb = new SpannableStringBuilder(content);
            //用户中心协议
            linkString(fragment, ssb, content, usercenterProtocol, 1);
            //账户隐私协议
            linkString(fragment, ssb, content, accunt_private_proto, 4);
            //绿色隐私协议
            linkString(fragment, ssb, content, privacy_agreement_protocol, 2);
        } else {
            String content = activity.getString(FullPrivacyInfoText.getPrivacyAgreementMessage(), appName, usercenterProtocol, accunt_private_proto);
            ssb = new SpannableStringBuilder(content);
            //用户中心协议
            linkString(fragment, ssb, content, usercenterProtocol, 1);
            //账户隐私协议
            linkString(fragment, ssb, content, accunt_private_proto, 4);
        }
        return ssb;
    }

    public FullOrangeOverseaCtaContent() {
        super();
    }

    /**
     * Reads nothing, matching the empty writeToParcel.
     */
    public FullOrangeOverseaCtaContent(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<FullOrangeOverseaCtaContent> CREATOR =
            new Parcelable.Creator<FullOrangeOverseaCtaContent>() {
                @Override
                public FullOrangeOverseaCtaContent createFromParcel(Parcel source) {
                    return new FullOrangeOverseaCtaContent(source);
                }

                @Override
                public FullOrangeOverseaCtaContent[] newArray(int size) {
                    return new FullOrangeOverseaCtaContent[size];
                }
            };
}
