package com.jalrovik.account.executor;

import com.platform.account.acwebview.bean.DomainEntity;

import java.util.List;

class DomainListToken extends com.jalrovik.reflect.TypeTokenBase<List<DomainEntity>> {
    public DomainListToken() {}
}
