/*
 * Routable service that runs a pre-login for the given SIM card and exposes the result as
 * LiveData.
 */
package com.platform.usercenter.account.third.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;

public interface ICtTrafficProvider extends IProvider {

    LiveData<Resource<String>> requestPreLogin(String currentSimCard);
}
