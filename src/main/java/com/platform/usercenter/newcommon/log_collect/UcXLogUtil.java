/*
 * Adapts an ISimpleLog to the LogPrinter interface used by Logger2, forwarding each call to the
 * same level on the wrapped log. Overloads without a tag log under the fixed "###UserCenter" tag,
 * and numeric overloads convert the value with String.valueOf before forwarding.
 */
package com.platform.usercenter.newcommon.log_collect;

import com.jalrovik.log.LogPrinter;
import com.oplus.log.ISimpleLog;

public class UcXLogUtil implements LogPrinter{

    /**
     * Must be non-null: every method dereferences it without a check, and LogCollectManager
     * constructs this only with a non-null log.
     */
    private ISimpleLog mSimpleLog;

    public UcXLogUtil(ISimpleLog simpleLog) {
        this.mSimpleLog = simpleLog;
    }
    private static final String TAG = "###UserCenter";
    public void e(String message){
        mSimpleLog.e(TAG, message);
    }
    public void d(String message){
        mSimpleLog.d(TAG, message);
    }
    public void i(String message){
        mSimpleLog.i(TAG, message);
    }
    /**
     * For example, d("net", 42) logs the text "42" at debug level under tag "net".
     */
    public void d(String tag, int message){
        mSimpleLog.d(tag, String.valueOf(message));
    }
    public void i(String tag, int message){
        mSimpleLog.i(tag, String.valueOf(message));
    }
    public void i(String tag, long message){
        mSimpleLog.i(tag, String.valueOf(message));
    }
    public void i(String tag, double message){
        mSimpleLog.i(tag, String.valueOf(message));
    }
    public void i(String tag, float message){
        mSimpleLog.i(tag, String.valueOf(message));
    }

    @Override
    public void e(String str, String str1) {
        mSimpleLog.e(str, str1);
    }

    @Override
    public void i(String str, String str1) {
        mSimpleLog.i(str, str1);
    }
    public ISimpleLog getLogDelegate() {
        return mSimpleLog;
    }

    @Override
    public void w(String str, String str1) {
        mSimpleLog.w(str, str1);
    }

    @Override
    public void d(String str, String str1) {
        mSimpleLog.d(str, str1);
    }
}
