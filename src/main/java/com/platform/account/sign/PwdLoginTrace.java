/*
 * Builds a read-only trace map for the forgotten-password click on the password login screen,
 * carrying three type strings from the caller.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class PwdLoginTrace {

    private PwdLoginTrace() {
    }


    /**
     * Takes three String arguments ordered mainType, verifyType, otherType. They land under
     * main_type, verify_type and other_type, and a swapped argument would still compile.
     */
    @NonNull
    public static Map<String, String> loginForgetPd(@NonNull String mainType,@NonNull String verifyType,@NonNull String otherType) {
        Map<String, String> mImmutableMap = new HashMap<>(6);
        mImmutableMap.put("log_tag","account_login_register");
        mImmutableMap.put("event_id","login_forget_pd");
        mImmutableMap.put("type","click");
        mImmutableMap.put("main_type",mainType);
        mImmutableMap.put("verify_type",verifyType);
        mImmutableMap.put("other_type",otherType);
        return Collections.unmodifiableMap(mImmutableMap);
    }
}
