package com.jalrovik.token2;

import com.platform.account.support.newnet.bean.AcNetResponse;

import com.jalrovik.reflect.TypeTokenBase;

/**
 * Captures the generic type AcNetResponse<Object, Object> for reflection-based deserialization.
 */
class NetResponseHolder extends TypeTokenBase<AcNetResponse<Object, Object>> {
    public NetResponseHolder() {
    }
}
