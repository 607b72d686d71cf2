/*
 * Gson type token capturing List<DomainEntity>, used when isDomainInWhiteList parses the stored
 * list.
 */
package com.jalrovik.account.executor;

import com.platform.account.support.data.DomainEntity;

import java.util.List;

class DomainEntityListToken extends com.google.gson.reflect.TypeToken<List<DomainEntity>> {
    public DomainEntityListToken() {}
}
