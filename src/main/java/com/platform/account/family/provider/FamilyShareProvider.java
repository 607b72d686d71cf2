/*
 * Exposes family sharing through a routed provider whose init constructs a FamilyShareRepository
 * and keeps no reference to it.
 */
package com.platform.account.family.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.platform.account.api.IFamilyShareProvider;

import com.platform.account.family.repository.FamilyShareRepository;

@Route(name = "家人共享对外接口", path = "/family/family_share_provider")
public class FamilyShareProvider implements IFamilyShareProvider {

    @Override
    public void init(Context context) {
        new FamilyShareRepository();
    }
}
