/*
 * Room database type that the PRIVATE constant points to.
 */
package com.heytap.cloudkit.libcommon.db;

public abstract class CloudPrivateBase extends CloudDataBase {
}
