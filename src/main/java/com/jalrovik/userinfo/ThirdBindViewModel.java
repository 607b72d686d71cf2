package com.jalrovik.userinfo;

import com.jalrovik.thirdbind.ThirdAuthDataSource;
import com.jalrovik.viewmodel.BaseViewModel;

/**
 * 三方绑定信息
 */
public final class ThirdBindViewModel extends BaseViewModel {
    /**
     * Each view model owns its own data source, which the bind and unbind tasks reach through this
     * field.
     */
    public final ThirdAuthDataSource dataSource = new ThirdAuthDataSource();
}
