/*
 * Abstract database type that adds no members to CloudDataBase; CloudCkSpecialBase_Impl supplies
 * the concrete implementation.
 */
package com.heytap.cloudkit.libcommon.db;

abstract public class CloudCkSpecialBase extends CloudDataBase {
}
