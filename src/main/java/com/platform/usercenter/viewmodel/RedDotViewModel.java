/*
 * Loads the red-dot tree from RedDotRepository through the injected ResourceHelper and returns it
 * as ResourceLiveData; no other state is kept.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.repository.RedDotRepository;
import com.platform.usercenter.basic.core.mvvm.ResourceHelper;
import com.platform.usercenter.basic.core.mvvm.ResourceLiveData;
import com.platform.usercenter.data.RedDotTreeBean;

public final class RedDotViewModel extends ViewModel {

    private final ResourceHelper helper;
    private final RedDotRepository repository;

    public RedDotViewModel(RedDotRepository repository, ResourceHelper helper) {
        this.helper = helper;
        this.repository = repository;
    }

    public final ResourceLiveData<RedDotTreeBean.Response> getRedDotTree() {
        // Uses the fixed key "getRedDotTree", so every call uses the same key.
        return helper.load("getRedDotTree", repository.getRedDotTree());
    }
}
