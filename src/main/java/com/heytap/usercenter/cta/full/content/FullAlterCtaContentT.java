/*
 * Builds the non-orange change-dialog text, where only the privacy policy is linked. outputContent
 * formats the FullPrivacyInfoTextT alter message with one phrase and marks it with code 2.
 * clickType reports an ALTERCTAVIEW privacy click and, for code 2 alone, asks the vip provider to
 * open the privacy policy term.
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
 * 全量CTA变更弹窗资源定义（非orange）
 *
 */
public class FullAlterCtaContentT extends BaseCtaContent {



    /**
     * Every code is reported, but only 2 opens a page; 3, which FullAlterCtaContent handles, does
     * nothing here.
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
        }
    }

    @Override
    public CharSequence outputContent(Fragment fragment) {
        Activity activity = fragment.requireActivity();
        // The phrase comes from privacy_agreement_policy_link rather than the privacy title used
        // by FullAlterCtaContent, paired with the FullPrivacyInfoTextT message.
        String privacy_protocol = activity.getString(R.string.privacy_agreement_policy_link);//隐私协议
        String content = activity.getString(FullPrivacyInfoTextT.getPrivacyAgreementMessageAlter(), privacy_protocol);
        SpannableStringBuilder ssb = new SpannableStringBuilder(content);
        //隐私协议
        linkString(fragment, ssb, content, privacy_protocol, 2);
        return ssb;
    }

    public FullAlterCtaContentT() {
        super();
    }

    /**
     * Nothing to read, because writeToParcel writes nothing and the class holds no state.
     */
    public FullAlterCtaContentT(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<FullAlterCtaContentT> CREATOR =
            new Parcelable.Creator<FullAlterCtaContentT>() {
                @Override
                public FullAlterCtaContentT createFromParcel(Parcel source) {
                    return new FullAlterCtaContentT(source);
                }

                @Override
                public FullAlterCtaContentT[] newArray(int size) {
                    return new FullAlterCtaContentT[size];
                }
            };

}
