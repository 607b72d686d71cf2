/*
 * Startup task that reads the URL whitelist string set from AccountModule, wraps each URL in a
 * DomainEntity, serializes the list to JSON with Gson and hands it to JsDomainWhiteListManager
 * together with the provider's application.
 */
package com.jalrovik.app;

import com.jalrovik.errorlog.ErrorLogger;
import com.jalrovik.startup.StartupTask;
import com.jalrovik.log.Logger2;
import com.jalrovik.module.AccountModule;
import com.jalrovik.account.executor.JsDomainWhiteListManager;
import com.google.gson.Gson;
import com.platform.account.support.data.DomainEntity;
import com.platform.account.init.AccountInitProvider;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * 加载白名单配置
 */
public final class DomainWhitelistLoader implements StartupTask {
    public final AccountInitProvider provider;

    public DomainWhitelistLoader(AccountInitProvider provider) {
        this.provider = provider;
    }

    @Override
    public void execute() {
        // A null set only logs an error; an empty set still goes through and stores the JSON array
        // [].
        HashSet<String> whiteList = AccountModule.Holder.INSTANCE.getStringSet("key_url_whitelist");
        if (whiteList != null) {
            try {
                ArrayList<DomainEntity> list = new ArrayList<>();
                // HashSet iteration order is unspecified, so entry order in the JSON may differ
                // between runs.
                for (String url : whiteList) {
                    DomainEntity entity = new DomainEntity();
                    entity.setUrl(url);
                    list.add(entity);
                }
                String json = new Gson().toJson(list);
                JsDomainWhiteListManager.Holder.INSTANCE.setDomainWhiteList(provider.application, json);
            } catch (Exception e) {
                ErrorLogger.log(e, new StringBuilder("loadDomainList, exception = "),
                    "com.platform.account.init.AccountInitProvider");
            }
        } else {
            Logger2.error("com.platform.account.init.AccountInitProvider",
                "loadDomainList, domainWhiteListJson is null or empty");
        }
    }
}
