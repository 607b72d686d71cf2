/*
 * Mutable holder for two lists, old-database account rows and login rows. Both are set through the
 * constructor or the setters, and the getters return the same references without copying.
 */
package com.platform.usercenter.account.storage.datahandle;

import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public final class SdDbAccountEntity {
    private List<OldDbAccountEntity> accountEntities;
    private List<LoginEntity> loginEntities;

    /**
     * Either list may be null; no check or copy is made here.
     */
    public SdDbAccountEntity(List<OldDbAccountEntity> accountEntities, List<LoginEntity> loginEntities) {
        this.accountEntities = accountEntities;
        this.loginEntities = loginEntities;
    }

    public final List<OldDbAccountEntity> getAccountEntities() {
        return accountEntities;
    }

    public final List<LoginEntity> getLoginEntities() {
        return loginEntities;
    }

    public final void setAccountEntities(List<OldDbAccountEntity> accountEntities) {
        this.accountEntities = accountEntities;
    }

    public final void setLoginEntities(List<LoginEntity> loginEntities) {
        this.loginEntities = loginEntities;
    }
}
