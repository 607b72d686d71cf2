/*
 * Exposes the family share state as an ARouter provider by delegating to a ShareSource that is
 * injected when init runs.
 */
package com.platform.usercenter.provider;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.familyinject.InjectorHolder;
import com.jalrovik.resource.Resource;
import com.jalrovik.familyshare.ShareSource;
import com.platform.usercenter.api.IFamilyShareProvider;

@Route(name = "家庭共享对外接口", path = "/family/family_share_provider")
public class FamilyShareProvider implements IFamilyShareProvider {

    /**
     * Filled by the inject(this) call in init. getFamilyShareState depends on init having run
     * first.
     */
    ShareSource shareSource;

    @Override
    public LiveData<Resource<Integer>> getFamilyShareState() {
        return shareSource.getFamilyShareState();
    }

    @Override
    public void init(Context context) {
        InjectorHolder.instance().component().builder().create().inject(this);
    }
}
