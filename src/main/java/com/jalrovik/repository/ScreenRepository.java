package com.jalrovik.repository;

import androidx.lifecycle.LiveData;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.api.CheckBindScreenApi;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.request.CheckBindScreenPassParam;

import javax.inject.Inject;

/**
 * Whether the account must bind the screen password ("check-bind-screenpass").
 */
public class ScreenRepository {

    private final CheckBindScreenApi api;

    @Inject
    public ScreenRepository(CheckBindScreenApi api) {
        this.api = api;
    }

    /** The signed request carries no target; the answer is the same for every caller. */
    public LiveData<Resource<CheckBindScreenPassBean>> needScreen(String target) {
        return RemoteCall.load(() -> api.checkBindScreenPass(new CheckBindScreenPassParam()));
    }
}
