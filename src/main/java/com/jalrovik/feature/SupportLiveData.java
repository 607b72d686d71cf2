/*
 * Boolean LiveData telling observers whether cloud support is available, worked out each time it
 * gains an active observer. It uses its owner's repository and lazily caches a locally built
 * support entity there. It then either posts false at once or defers to a remote check whose
 * callback posts the answer.
 */
package com.jalrovik.feature;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.jalrovik.cloud.support.CloudSupportManager;
import com.jalrovik.log.Logger2;
import com.jalrovik.repository.AccountFeatureManageRepository;
import com.jalrovik.support.CloudSupportCallback;

public final class SupportLiveData extends LiveData<Boolean> {
    public final Context context;
    public final FeatureManageViewModel owner;

    public SupportLiveData(FeatureManageViewModel owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    // Publishes whether cloud features are supported on this device.
    @Override
    public final void onActive() {
        AccountFeatureManageRepository accountFeature = this.owner.accountState;
        // The entity is built once per repository and reused on later activations, including by
        // other instances that share the same owner.
        if (accountFeature.cachedServiceEntity == null) {
            accountFeature.cachedServiceEntity = CloudSupportManager.buildLocalSupportEntity(this.context);
        }
        if (!accountFeature.cachedServiceEntity.isHasCloud()) {
            Logger2.infoWithTag("AccountFeatureManageViewModel", "not has Cloud !");
            this.postValue(Boolean.FALSE);
        } else {
            CloudSupportManager.fetchCloudSupportRemote(this.context, new CloudSupportCallback() {
                @Override
                public final void onSupportChanged(boolean isSupport) {
                    Logger2.infoWithTag("AccountFeatureManageViewModel", "setSupport isSupport:" + isSupport);
                    // postValue lets the callback deliver its result from any thread.
                    SupportLiveData.this.postValue(isSupport);
                }
            });
        }
    }
}
