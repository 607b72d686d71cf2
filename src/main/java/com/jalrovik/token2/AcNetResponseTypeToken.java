package com.jalrovik.token2;

import com.jalrovik.reflect.TypeTokenBase;
import com.platform.account.support.newnet.bean.AcNetResponse;

/**
 * 泛型接收
 */
class AcNetResponseTypeToken extends TypeTokenBase<AcNetResponse<Object, Object>> {
    /**
     * Carries the generic AcNetResponse type for reflective body parsing.
     */
    public AcNetResponseTypeToken() {}
}
