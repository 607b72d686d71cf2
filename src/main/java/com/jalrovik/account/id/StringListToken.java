/*
 * Gson type token capturing List<String>, for deserializing JSON string arrays.
 */
package com.jalrovik.account.id;

import java.util.List;

class StringListToken extends com.google.gson.reflect.TypeToken<List<String>> {
    public StringListToken() {}
}
