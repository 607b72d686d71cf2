package com.platform.account.base.cta;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.interfaces.ICommonCallback;

/**
 * CTA（用户协议与隐私授权）的实现：由宿主提供，AcCtaManager 转调
 */
public interface IAcCta extends com.jalrovik.session2.ConsentHolder {

    /**
     * 强制通过 CTA
     */
    void forcePassCta(Context context);

    /**
     * CTA 状态，1 表示已同意
     */
    int getCtaStatus(Context context);

    /**
     * 注册 CTA 状态变化的回调
     */
    void registerCallback(ICommonCallback<Integer> callback);

    /**
     * 显示 CTA 页面，用户的选择通过回调返回
     */
    void showCtaView(FragmentActivity fragmentActivity, ICommonCallback<Integer> onCtaSelectCallback);

    /**
     * 撤回 CTA 授权
     */
    void revokeCta(Activity activity, ICommonCallback<Integer> onCtaSelectCallback);
}
