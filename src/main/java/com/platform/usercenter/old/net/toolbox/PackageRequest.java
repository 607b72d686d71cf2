/*
 * Adds the package name that SecurityRequest.getHeaders uses for the Ext-App header, and turns
 * caching off for every request built on it.
 */
package com.platform.usercenter.old.net.toolbox;

public abstract class PackageRequest extends SecurityRequest {

    public final String packageName;

    public PackageRequest(String url, Response.Listener<String> listener, String packageName) {
        super(url, listener);
        shouldCache = false;
        this.packageName = packageName;
    }
}
