/*
 * Resolves the ICoreProvider implementation once through ARouter, in a static initializer that
 * runs the first time SingletonHolder is used, and exposes it as
 * SingletonHolder.instance.coreProvider. If navigation returns null, coreProvider stays null, so
 * callers have to check it before use.
 */
package com.jalrovik.coreprovider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.log.Logger2;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.exception.ComponentException;

public final class CoreProviderHolder {

    public ICoreProvider coreProvider;

    public static final class SingletonHolder {
        public static final CoreProviderHolder instance;

        static {
            CoreProviderHolder holder = new CoreProviderHolder();
            holder.coreProvider = null;
            try {
                ARouter.getInstance();
                IProvider provider = ARouter.getInstance().navigation(ICoreProvider.class);
                if (provider == null) {
                    throw new ComponentException("ICoreProvider".concat("is not express"));
                }
                holder.coreProvider = (ICoreProvider) provider;
            } catch (ComponentException exception) {
                Logger2.logException(exception);
            }
            instance = holder;
        }
    }
}
