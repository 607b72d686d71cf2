/*
 * Creates view models from a map of view model class to javax.inject Provider, first by exact
 * class and then by the first registered class that can be assigned to the requested one.
 */
package com.dormefen.usercenter.account.userinfo.login.security.viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import java.util.Map;

public class LoginSecurityViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    LoginSecurityViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        Provider<ViewModel> creator = this.creators.get(modelClass);
        if (creator == null) {
            // 没有精确匹配时，查找可赋值的类型
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry : this.creators.entrySet()) {
                Class<? extends ViewModel> key = entry.getKey();
                if (modelClass.isAssignableFrom(key)) {
                    creator = entry.getValue();
                    break;
                }
            }
        }
        // If no key matches, creator is still null and this throws NullPointerException; the cast
        // to T is unchecked.
        return (T) creator.get();
    }

}
