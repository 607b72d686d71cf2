/*
 * Supplies one fixed base address as the environment state, with no alternative.
 */
package com.heytap.env;

public class EnvApiMethod {

    private static final String Store_Root_Release_Intl = "https://upgrade-service.example";


    public static String getEnvState() {
        return Store_Root_Release_Intl;
    }
}
