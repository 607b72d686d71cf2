/*
 * Gson type token for List<DomainEntity>, used when setDomainWhiteList parses new JSON.
 */
package com.jalrovik.account.executor;

import com.platform.account.support.data.DomainEntity;

import java.util.List;

class DomainListToken extends com.google.gson.reflect.TypeToken<List<DomainEntity>> {
    public DomainListToken() {}
}
