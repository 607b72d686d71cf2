/*
 * ViewModel holding the one ThirdAuthDataSource whose API the bind and unbind tasks call.
 */
package com.jalrovik.userinfo;

import com.jalrovik.thirdbind.ThirdAuthDataSource;
import androidx.lifecycle.ViewModel;

/**
 * 三方绑定信息
 */
public final class ThirdBindViewModel extends ViewModel {
    public final ThirdAuthDataSource dataSource = new ThirdAuthDataSource();
}
