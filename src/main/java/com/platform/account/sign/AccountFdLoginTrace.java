/*
 * Builds fixed-shape event records for the account login and registration flow. Each factory
 * returns a String map with log_tag account_login_register, an event_id, a type category, and any
 * caller values copied in unchanged. No state is kept, so calls may come in any order.
 */
package com.platform.account.sign;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AccountFdLoginTrace
{
    /**
     * Private so the class cannot be instantiated; every member is static.
     */
    private AccountFdLoginTrace(){}

    @NonNull
    public static Map<String,String> fpForgetPdExp()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_register");
        map.put("event_id","fp_forget_pd_exp");
        map.put("type","error");
        // The unmodifiable view makes a caller's put or remove throw
        // UnsupportedOperationException, and the backing HashMap never leaves this method, so the
        // record cannot change after return.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String,String> fpProviderNull(@NonNull String error_code, @NonNull String error_msg, @NonNull String scene)
    {
        Map<String,String> map = new HashMap<>(6);
        map.put("log_tag","account_login_register");
        map.put("event_id","fp_provider_null");
        map.put("type","error");
        map.put("error_code",error_code);
        map.put("error_msg",error_msg);
        map.put("scene",scene);
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String,String> fpQueryAcnameRequest()
    {
        Map<String,String> map = new HashMap<>(3);
        map.put("log_tag","account_login_register");
        map.put("event_id","fp_query_acname_request");
        map.put("type","network");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String,String> fpQueryAcnameResponse(@NonNull String ssoid_equal, @NonNull String ssoid_fp, @NonNull String ssoid_response, @NonNull String result_id, @NonNull String error_code, @NonNull String error_msg)
    {
        // Nine entries are the three fixed keys plus six caller values; @NonNull is not checked at
        // run time and HashMap accepts nulls, so a null argument becomes a null value.
        Map<String,String> map = new HashMap<>(9);
        map.put("log_tag","account_login_register");
        map.put("event_id","fp_query_acname_response");
        map.put("type","network");
        map.put("ssoid_equal",ssoid_equal);
        map.put("ssoid_fp",ssoid_fp);
        map.put("ssoid_response",ssoid_response);
        map.put("result_id",result_id);
        map.put("error_code",error_code);
        map.put("error_msg",error_msg);
        return Collections.unmodifiableMap(map);
    }
}
