/*
 * Declares an ARouter provider contract for CTA handling: registering a listener with a Context,
 * showing a revoke view, and revoking, each result arriving as LiveData.
 */
package com.platform.usercenter.api.iprovider;

import android.content.Context;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 跨进程提供业务对应的业务接口
 */
public interface IInnerCtaProvider extends IProvider {


    void initListener(Context context);

    LiveData<Boolean> showCtaRevokeView(FragmentManager supportFragmentManager);

    LiveData<Boolean> revokeCta();
}
