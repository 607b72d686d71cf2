/*
 * Holds a private key constant matching the literal AccountConfigDataSource passes.
 */
package com.platform.usercenter.account.storage;

public final class AccountConfigDataSourceKt {
   private static final String KEY = "REPLACE_WITH_KEY";
}
