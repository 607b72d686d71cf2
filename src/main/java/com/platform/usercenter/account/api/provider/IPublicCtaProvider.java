/*
 * ARouter provider contract for cta state: querying or forcing a pass, showing the cta and revoke
 * screens, revoking, and listening for updates; screen and revoke results arrive as
 * LiveData<Boolean>.
 */
package com.platform.usercenter.account.api.provider;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Desc 账户中心cta能力接口
 */
public interface IPublicCtaProvider extends IProvider {

    /**
     * Interface fields are implicitly public static final, so this route path is a compile-time
     * constant.
     */
    String CTA_COMMON_PROVIDER_PATH = "/accta/cta_common";

    /**
     * 强制通过cta
     */
    void forcePassCta();

    /**
     * 是否已通过cta
     */
    boolean isPassCta();

    /**
     * 显示cta界面
     *
     * @param fragmentManager fragmentManager
     */
    LiveData<Boolean> showCtaView(FragmentManager fragmentManager);

    /**
     * 显示cta撤回界面
     *
     * @param fragmentManager fragmentManager
     */
    LiveData<Boolean> showCtaRevokeView(FragmentManager fragmentManager);

    /**
     * 撤回cta
     */
    LiveData<Boolean> revokeCta();

    /**
     * 监听cta更新
     */
    void initListener(Context context);
}
