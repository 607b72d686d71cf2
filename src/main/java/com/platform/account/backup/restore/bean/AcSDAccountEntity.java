/*
 * Backup container that pairs a list of old account entries with a list of login entries. Both
 * lists are stored exactly as passed, with no copy or null check, and the getters return the same
 * references.
 */
package com.platform.account.backup.restore.bean;

import androidx.annotation.Keep;

import java.util.List;

/**
 * @description 备份实体类
 */
@Keep
public class AcSDAccountEntity {
    private List<AcOldDbAccountEntity> accountEntities;
    private List<AcLoginEntity> loginEntities;

    public AcSDAccountEntity(List<AcOldDbAccountEntity> accountEntities, List<AcLoginEntity> loginEntities) {
        this.accountEntities = accountEntities;
        this.loginEntities = loginEntities;
    }

    public List<AcOldDbAccountEntity> getAccountEntities() {
        return accountEntities;
    }

    public List<AcLoginEntity> getLoginEntities() {
        return loginEntities;
    }
}
