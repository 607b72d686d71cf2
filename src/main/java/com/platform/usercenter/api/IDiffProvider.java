package com.platform.usercenter.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 账号中心 新登录疲劳 Provider
 *
 */

public interface IDiffProvider extends IProvider {

    //获取各种存储的key集合
    String[] getDiffKeys();

    //获取差异化数据
    Object getDiffData();

    //处理业务的额外数据
    void handleDiffIntent(Activity activity, Bundle bundle);

    //创建跳转的Intent
    Intent createIntent(Context context, boolean isNewTask);

    //创建找回手机的界面
    IFindPhone createFindPhone(Lifecycle lifecycle);

    //获取新登录疲劳
    LiveData<Boolean> observeDiffState(FragmentActivity activity);

    //是否支持watch
    boolean isDiffSupported();

    //是否开放版SDK
    boolean isDiffEnabled();

}
