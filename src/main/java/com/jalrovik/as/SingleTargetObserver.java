package com.jalrovik.as;

import androidx.lifecycle.Observer;

import com.platform.account.base.basic.Resource;
import com.platform.account.settings.entity.AccountFeatureEntity;
import com.platform.account.settings.ui.AccountFeatureManageActivity;

import java.util.List;

/**
 * Observer acting on one target; kind 22 takes the remote feature list of the feature settings
 * page: checked entries go to the supported list, the others to the unsupported one, and the page
 * is shown again.
 */
public final class SingleTargetObserver implements Observer {
    public final int kind;
    public final Object target;

    public SingleTargetObserver(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onChanged(Object obj) {
        Resource<List<AccountFeatureEntity>> resource = (Resource<List<AccountFeatureEntity>>) obj;
        AccountFeatureManageActivity.AccountFeatureManageFragment fragment =
                (AccountFeatureManageActivity.AccountFeatureManageFragment) target;
        if (resource == null || !Resource.isSuccessed(resource.status)) {
            return;
        }
        List<AccountFeatureEntity> features = resource.data;
        if (features == null || features.isEmpty()) {
            return;
        }
        for (AccountFeatureEntity entity : features) {
            if (entity.isChecked()) {
                fragment.supportedFeatures.add(entity);
            } else {
                fragment.unsupportedFeatures.add(entity);
            }
        }
        fragment.refreshFeatures();
    }
}
