/*
 * Startup task that copies the configured sha256_salt value into the private uc_uws_sp_file
 * preferences under KEY_SHA256_SALT.
 */
package com.jalrovik.app;

import android.content.Context;
import android.text.TextUtils;

import com.jalrovik.module.AccountModule;
import com.jalrovik.startup.StartupTask;
import com.platform.account.init.AccountInitProvider;

/**
 * SHA256 盐值
 */
public final class SaltInitializer implements StartupTask {

    public final AccountInitProvider provider;

    public SaltInitializer(AccountInitProvider provider) {
        this.provider = provider;
    }

    @Override
    public void execute() {
        String salt = (String) AccountModule.Holder.INSTANCE.getConfig(String.class, "", "sha256_salt");
        // A null or empty value writes nothing, so any salt stored earlier stays; apply() saves
        // asynchronously.
        if (!TextUtils.isEmpty(salt)) {
            provider.application.getApplicationContext().getSharedPreferences("uc_uws_sp_file", Context.MODE_PRIVATE).edit()
                .putString("KEY_SHA256_SALT", salt).apply();
        }
    }
}
