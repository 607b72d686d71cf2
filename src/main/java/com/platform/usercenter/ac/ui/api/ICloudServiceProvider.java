/*
 * Declares an ARouter provider contract for a cloud service: LiveData getters for a result bundle,
 * local service entity, status text and a string resource, boolean capability checks, and refresh
 * and reset actions.
 */
package com.platform.usercenter.ac.ui.api;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.data.LocalServiceEntity;

public interface ICloudServiceProvider extends IProvider {

    LiveData<Bundle> getResultBundle();

    boolean isEnabled();

    boolean isSupported();

    LiveData<LocalServiceEntity> getLocalService();

    void refresh();

    boolean isCloudAvailable();

    void reset();

    LiveData<Resource<String>> observeResult();

    LiveData<String> getStatusMessage();

}
