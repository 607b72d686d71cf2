/*
 * ARouter provider contract that reports whether the overseas page is open and opens it from a
 * Fragment, returning the outcome as LiveData.
 */
package com.platform.usercenter.api;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;

/**
 * 打开海外用户主页
 *
 */

public interface IOpenOverseaOpProvider extends IProvider {

    boolean isOverseaOpened();

    LiveData<Resource<String>> openOverseaPage(Fragment fragment);
}
