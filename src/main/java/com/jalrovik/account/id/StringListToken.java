package com.jalrovik.account.id;

import java.util.List;

class StringListToken extends com.jalrovik.reflect.TypeTokenBase<List<String>> {
    public StringListToken() {}
}
