/*
 * Drives the third-party sign-in flow from a sign-in page. addThirdAuthFragment attaches a
 * view-less authorization fragment as a child of the current page. After the server's bind check,
 * jumpToBindAccount reads the returned ThirdBindCheckData and either only uploads an error trace,
 * or opens one of two bind pages. Those pages are opened through the activity's
 * replaceContentFragment, with their inputs passed as Bundle string extras.
 */
package com.platform.account.sign.third;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.os.PhoneAndEmailUtils;
import com.platform.account.sign.ThirdLoginTrace;
import com.platform.account.sign.common.activity.AccountSignInBaseActivity;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.third.bean.ThirdBindCheckData;
import com.platform.account.sign.third.bean.ThirdPreAuthBean;
import com.platform.account.sign.third.fragment.AccountThirdAuthFragment;
import com.platform.account.sign.third.fragment.AccountThirdBindConfirmEmailFragment;
import com.platform.account.sign.third.fragment.AccountThirdBindFragment;
import com.platform.account.support.trace.AcTraceManager;

/**
 * Description: 第三方登录流程辅助类
 *
 **/
public class ThirdLoginHelper {

    private final String TAG = "ThirdLoginHelper";

    /**
     * 添加三方授权页面
     */
    public void addThirdAuthFragment(Fragment currentFragment, LoginRegisterTypeConfig model) {
        //恢复重建时，查找是否已存在
        Fragment fragment = currentFragment.getChildFragmentManager().findFragmentByTag("third");

        // Any existing fragment is removed in the same transaction that adds the new one, so only
        // one fragment tagged "third" exists after the commit.
        FragmentTransaction beginTransaction = currentFragment.getChildFragmentManager().beginTransaction();
        if (fragment != null) {
            AccountLogUtil.i(TAG, "fragmentManager has thirdFragment , remove");
            beginTransaction.remove(fragment);
        }
        // The app id is resolved against the hosting activity, so the current fragment must be
        // attached here, or requireActivity throws.
        ThirdPreAuthBean dto = new ThirdPreAuthBean(model.getThirdAppId(currentFragment.requireActivity()), model.getThirdTypeId(),
                model.getThirdOauthType());
        AccountThirdAuthFragment thirdFragment = AccountThirdAuthFragment.newInstance(dto);
        // The fragment is added with a tag and no container, so it has no view.
        // commitAllowingStateLoss avoids an exception if the host state is already saved, but the
        // transaction may then be lost.
        beginTransaction.add(thirdFragment, "third").commitAllowingStateLoss();
        AccountLogUtil.i(TAG, "fragmentTransaction commitAllowingStateLoss");
    }

    /**
     * Branches are tested in order: missing extend info stops the flow; a missing DTO or empty
     * email falls back to the full bind page; otherwise the confirm-email page opens.
     */
    public void jumpToBindAccount(AccountSignInBaseActivity context, String thirdType, ThirdBindCheckData data) {
        // Without extend info there is no navigation, only a log entry and a trace upload.
        if (data.getThirdExtendInfo() == null || data.getThirdExtendInfo().isEmpty()) {
            AccountLogUtil.e(TAG, "extendInfo is null");
            AcTraceManager.getInstance().upload(context.getSourceInfo(), ThirdLoginTrace.thirdNeedBindError());
        } else if (data.getThirdTrustEmailDTO() == null) {
            //服务器未返回邮箱地址
            AccountLogUtil.e(TAG, "emailDTO is null");
            AcTraceManager.getInstance().upload(context.getSourceInfo(), ThirdLoginTrace.thirdJumpBindNoEmail(thirdType));
            jumpToBindAccountPage(context, data.getThirdExtendInfo(), thirdType);
        } else if (data.getThirdTrustEmailDTO().getEmail().isEmpty()) {
            AccountLogUtil.e(TAG, "getEmail is null");
            AcTraceManager.getInstance().upload(context.getSourceInfo(), ThirdLoginTrace.thirdJumpBindNoEmail(thirdType));
            jumpToBindAccountPage(context, data.getThirdExtendInfo(), thirdType);
        } else {
            //需要绑定
            String email = data.getThirdTrustEmailDTO().getEmail();
            String maskedEmail = data.getThirdTrustEmailDTO().getMaskedEmail();
            // An empty server mask is rebuilt locally from the full email, so the trace and the
            // next page always receive a masked value.
            if (maskedEmail.isEmpty()) {
                AccountLogUtil.e(TAG, "getMaskedEmail is null");
                maskedEmail = PhoneAndEmailUtils.maskEmail(email);
            }
            AcTraceManager.getInstance().upload(context.getSourceInfo(), ThirdLoginTrace.thirdJumpBindHasEmail(thirdType, maskedEmail));
            // The verify code from the check data is forwarded only on this path.
            jumpToBindConfirmEmailPage(context, data.getThirdExtendInfo(), thirdType, email, maskedEmail, data.getCode());
        }
    }


    /**
     * 跳转确认邮箱绑定页面
     */
    private void jumpToBindConfirmEmailPage(AccountSignInBaseActivity context, String thirdExtendInfo, String thirdType, String email, String maskedEmail, String code) {
        Bundle bundle = new Bundle();
        // The extend info key is shared with jumpToBindAccountPage, so both bind pages read it
        // under the same name.
        bundle.putString("extra_check_extend_info", thirdExtendInfo);
        bundle.putString("extra_email", email);
        bundle.putString("extra_third_type", thirdType);
        bundle.putString("extra_mask_email", maskedEmail);
        bundle.putString("extra_verify_code", code);
        context.replaceContentFragment(AccountThirdBindConfirmEmailFragment.class, false, bundle);
    }

    /**
     * 跳转绑定完整流程的页面
     */
    private void jumpToBindAccountPage(AccountSignInBaseActivity context, String checkExtendInfo, String thirdType) {
        Bundle bundle = new Bundle();
        bundle.putString("extra_check_extend_info", checkExtendInfo);
        bundle.putString("extra_third_type", thirdType);
        context.replaceContentFragment(AccountThirdBindFragment.class, false, bundle);
    }

}
