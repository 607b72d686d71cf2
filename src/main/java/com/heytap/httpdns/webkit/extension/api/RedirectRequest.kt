/*
 * Immutable request data pairing a URL and extra headers with an IP.
 */
package com.heytap.httpdns.webkit.extension.api

data class RedirectRequest(val url:String,val attachHeader:Map<String,String>,val ip:String)
