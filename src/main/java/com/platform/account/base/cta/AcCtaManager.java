/*
 * Singleton front for CTA handling that forwards calls to an IAcCta implementation installed
 * through setAcCtaImpl. Until one is set, every forwarded call does nothing and getCtaStatus
 * reports 0, so setAcCtaImpl must run before the status or views mean anything.
 */
package com.platform.account.base.cta;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.base.interfaces.ICommonCallback;

/**
 * Account CTA
 */
public class AcCtaManager {

    private static final String TAG = "AcCtaManager";

    private static AcCtaManager INSTANCE;

    private IAcCta iCtaImpl;

    /**
     * Builds the instance lazily on first call; synchronized so concurrent first calls can't
     * create two.
     */
    public synchronized static AcCtaManager getInstance() {

        if (INSTANCE == null) {
            INSTANCE = new AcCtaManager();
        }
        return INSTANCE;
    }


    /**
     * 强制通过, 仅在cta状态不是1时调用实现类
     */
    public void forcePassCta(Context context) {
        if (iCtaImpl != null) {
            // The implementation's forcePassCta runs only while the current status differs from 1.
            if (getCtaStatus(context) != 1) {
                iCtaImpl.forcePassCta(context);
            }
        }
    }

    /**
     * cta状态. {@link IAcCta}
     */
    public int getCtaStatus(Context context) {
        if (iCtaImpl != null) {
            return iCtaImpl.getCtaStatus(context);
        }
        return 0;
    }

    /**
     * With no implementation set, the callback is dropped, so registering before setAcCtaImpl has
     * no effect.
     */
    public void registerCallback(ICommonCallback<Integer> callback) {
        if (iCtaImpl != null) {
            iCtaImpl.registerCallback(callback);
        }
    }

    /**
     * 显示CTA 页面
     *
     * @param onCtaSelectCallback 是选择的监听
     */
    public void showCtaView(FragmentActivity fragmentActivity, ICommonCallback<Integer> onCtaSelectCallback) {
        if (iCtaImpl != null) {
            iCtaImpl.showCtaView(fragmentActivity, onCtaSelectCallback);
        }
    }

    /**
     * revoke with cta
     */
    public void revokeCta(Activity activity, ICommonCallback<Integer> onCtaSelectCallback) {
        if (iCtaImpl != null) {
            iCtaImpl.revokeCta(activity, onCtaSelectCallback);
        }
    }

    /**
     * Returns 0 regardless of context, without consulting the implementation.
     */
    public int getNetworkPermissionStatus(Context context) {
        return 0;
    }


    /**
     * 设置CTA的 实现 类
     */
    public void setAcCtaImpl(IAcCta iAcCta) {
        // Replaces any earlier implementation; passing null turns the manager back into a no-op.
        this.iCtaImpl = iAcCta;
    }


}
