/*
 * Creates ViewModels for a ViewModelProvider from an injected map of Provider objects keyed by
 * ViewModel class. An exact key match is tried first. Failing that, the first entry whose key is
 * the requested class or a subclass of it is used, and that Provider's get() supplies the
 * instance.
 */
package com.platform.usercenter.credits.ui.vm;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import javax.inject.Provider;

import java.util.Map;

public class CreditViewModelFactory implements ViewModelProvider.Factory {

    private final Map<Class<? extends ViewModel>, Provider<ViewModel>> creators;

    CreditViewModelFactory(Map<Class<? extends ViewModel>, Provider<ViewModel>> creators) {
        this.creators = creators;
    }

    @Override
    @NonNull
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        Provider<ViewModel> creator = creators.get(modelClass);

        if (creator == null) {
            //1,直接查找没有找到，则遍历map查找key是否是modelClass的子类
            for (Map.Entry<Class<? extends ViewModel>, Provider<ViewModel>> entry:
                    creators.entrySet()) {
                //2,找到和modelClass一致的key或者是其子类。
                if (modelClass.isAssignableFrom(entry.getKey())) {
                    creator = entry.getValue();
                    break;
                }
            }
        }

        //使用Provider提供的实例
        return (T) creator.get();
    }
}
