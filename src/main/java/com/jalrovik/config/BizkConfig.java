package com.jalrovik.config;

/**
 * Where the app's business key ("bizk") is configured: a &lt;meta-data&gt; entry of the app,
 * named like the other account client entries ("account.client.appid", "account.client.secret").
 */
public final class BizkConfig {

    /** Name of the &lt;meta-data&gt; entry that holds the bizk. */
    public static final String BIZK_KEY = "account.client.bizk";

    private BizkConfig() {
    }
}
