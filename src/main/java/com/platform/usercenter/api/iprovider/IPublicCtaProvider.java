/*
 * Declares an ARouter provider contract for showing a CTA view and reading CTA state, with
 * deprecated boolean forms beside Integer-based replacements that take an AppCompatActivity.
 */
package com.platform.usercenter.api.iprovider;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 跨进程提供业务对应的业务接口
 */
public interface IPublicCtaProvider extends IProvider {

    @Deprecated
    LiveData<Boolean> showCtaView(FragmentManager fragmentManager);

    /**
     * cta开放接口
     */
    LiveData<Integer> showCtaView(AppCompatActivity appCompatActivity);

    @Deprecated
    boolean isPassCta();

    int getCtaStatus();
}
