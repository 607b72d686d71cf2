/*
 * Routable service that fetches a pre-login token and publishes the outcome through observable
 * LiveData.
 */
package com.platform.usercenter.account.third.api;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;

public interface ICuTrafficProvider extends IProvider {

    LiveData<Resource<String>> preGetToken();

}
