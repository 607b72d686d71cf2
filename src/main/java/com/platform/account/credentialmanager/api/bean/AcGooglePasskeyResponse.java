/*
 * Holds a server response that says whether guidance should be shown.
 */
package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcGooglePasskeyResponse {
    private boolean needGuide;


    /**
     * Returns false when the field was never set.
     */
    public boolean isNeedGuide() {
        return needGuide;
    }
}
