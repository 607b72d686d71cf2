/*
 * ITrafficProvider that does nothing: init ignores the context, trafficLogin returns
 * AbsentLiveData.create(Empty.EMPTY), and hasTrafficLogin always reports false.
 */
package com.platform.usercenter.account.third;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.jalrovik.common.Empty;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.account.third.api.ITrafficProvider;
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData;

public final class EmptyTrafficProvider implements ITrafficProvider {

    @Override
    public void init(Context context) {

    }

    @Override
    public LiveData<Resource<String>> trafficLogin() {
        return AbsentLiveData.create(Empty.EMPTY);
    }

    @Override
    public boolean hasTrafficLogin() {
        return false;
    }
}
