/*
 * Pairs an AccountStore taken from the shared AcNetClient instance with an ICoreProvider looked up
 * through CallbackHelper, both resolved once at construction and kept in final fields.
 */
package com.jalrovik.ix;

import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.logout4.AccountStore;
import com.jalrovik.net.AcNetClient;
import com.platform.account.api.ICoreProvider;

public final class AccountServices {

    public final AccountStore repository;

    public final ICoreProvider coreProvider;

    public AccountServices() {
        this.repository = AcNetClient.Holder.instance.getService(AccountStore.class);
        this.coreProvider = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
    }
}
