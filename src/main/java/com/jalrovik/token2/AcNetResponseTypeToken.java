/*
 * Gson type token that captures AcNetResponse's generic type with both parameters as Object.
 */
package com.jalrovik.token2;

import com.google.gson.reflect.TypeToken;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * 泛型接收
 */
class AcNetResponseTypeToken extends TypeToken<AcNetResponse<Object, Object>> {
    public AcNetResponseTypeToken() {}
}
