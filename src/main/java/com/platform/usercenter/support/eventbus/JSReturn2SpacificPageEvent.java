/*
 * Event carrying a subscribeHash with a keyWord and url, all set once in the constructor and kept
 * in public fields without checks.
 */
package com.platform.usercenter.support.eventbus;

import androidx.annotation.Keep;

@Keep
public class JSReturn2SpacificPageEvent extends SingleSubscribeEvent {
    public static final String EVENT_TYPE = "JSReturn2SpacificPageEvent";
    public String keyWord;
    public String url;

    public JSReturn2SpacificPageEvent(int hash, String keyWord, String url) {
        this.subscribeHash = hash;
        this.keyWord = keyWord;
        this.url = url;
    }
}
