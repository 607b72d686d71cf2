/*
 * Holds a single private string used as a log tag, and nothing else.
 */
package com.platform.usercenter.account.storage.datahandle;

public final class MyCodeDataHandleKt {
    private static final String TAG = "MyCodeDataHandle";
}
