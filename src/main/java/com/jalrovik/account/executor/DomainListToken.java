package com.jalrovik.account.executor;

import com.platform.account.acwebview.bean.DomainEntity;

import java.util.List;

class DomainListToken extends com.google.gson.reflect.TypeToken<List<DomainEntity>> {
    public DomainListToken() {}
}
