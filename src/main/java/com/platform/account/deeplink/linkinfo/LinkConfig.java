/*
 * Kept data holder pairing a link type with its URL.
 */
package com.platform.account.deeplink.linkinfo;

import androidx.annotation.Keep;

@Keep
public class LinkConfig {
    public String linkType;
    public String linkUrl;
}
