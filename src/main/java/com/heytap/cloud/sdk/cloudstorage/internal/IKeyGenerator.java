/*
 * Builds the record key for an upload from a key and a file path.
 */
package com.heytap.cloud.sdk.cloudstorage.internal;

public interface IKeyGenerator {

    String gen(String key, String filepath);
}
