package com.jalrovik.request;

/**
 * What a link check is asked about: the package that will handle the link (may be empty when the
 * link names none).
 */
public final class PackageCheckRequest {

    public final String packageName;

    public PackageCheckRequest(String packageName) {
        this.packageName = packageName;
    }
}
