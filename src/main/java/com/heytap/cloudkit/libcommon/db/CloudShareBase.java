/*
 * Abstract subclass of CloudDataBase that adds no members of its own.
 */
package com.heytap.cloudkit.libcommon.db;

public abstract class CloudShareBase extends CloudDataBase {
}
