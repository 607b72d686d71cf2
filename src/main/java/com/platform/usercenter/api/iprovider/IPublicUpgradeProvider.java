/*
 * Declares an ARouter provider that shows an upgrade view for an activity and reports an Integer
 * through LiveData, with UpgradeType naming two kinds.
 */
package com.platform.usercenter.api.iprovider;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 跨进程提供业务对应的业务接口
 */
public interface IPublicUpgradeProvider extends IProvider {

    enum UpgradeType {
        MARKET,
        SAU
    }

    LiveData<Integer> showUpgradeView(AppCompatActivity appCompatActivity, int type);
}
