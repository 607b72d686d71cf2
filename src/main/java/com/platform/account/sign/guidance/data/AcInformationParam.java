package com.platform.account.sign.guidance.data;

import androidx.annotation.Keep;

/**
 * Body of the information page config request: which flow ("login" or "register") the page is
 * asked for.
 */
@Keep
public class AcInformationParam {
    private final String type;

    public AcInformationParam(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
