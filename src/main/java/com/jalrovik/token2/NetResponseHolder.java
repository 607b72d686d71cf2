/*
 * Gson TypeToken subclass capturing AcNetResponse<Object, Object> for generic deserialization.
 */
package com.jalrovik.token2;

import com.platform.account.support.newnet.bean.AcNetResponse;

import com.google.gson.reflect.TypeToken;

class NetResponseHolder extends TypeToken<AcNetResponse<Object, Object>> {
    public NetResponseHolder() {
    }
}
