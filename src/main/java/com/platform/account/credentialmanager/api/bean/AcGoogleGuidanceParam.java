/*
 * Carries one flag telling whether the user is signed in with Google.
 */
package com.platform.account.credentialmanager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcGoogleGuidanceParam {
    public boolean googleLogined;

    public AcGoogleGuidanceParam(boolean googleLogined) {
        this.googleLogined = googleLogined;
    }
}
