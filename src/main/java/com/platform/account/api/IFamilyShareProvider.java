package com.platform.account.api;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Family sharing capability, found by other modules through its route
 * "/family/family_share_provider". Its set-up runs in {@link IProvider#init}.
 */
public interface IFamilyShareProvider extends IProvider {
}
