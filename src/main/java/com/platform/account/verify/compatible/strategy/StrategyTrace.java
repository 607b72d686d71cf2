/*
 * Gives each verify strategy a shared set of trace uploads: page start, exit with result codes,
 * and the start and end of closing find-phone. Every upload is tagged with the scene name that the
 * subclass returns.
 */
package com.platform.account.verify.compatible.strategy;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.support.trace.AcTraceManager;
import com.platform.account.verify.SdkVerifyTrace;

abstract class StrategyTrace {
    public static final String TRACE_VALID = "valid";
    public static final String TRACE_VALID_SYS = "verify_sys";
    public static final String TRACE_OLD_VALID_SYS = "old_verify_sys";

    /**
     * Subclasses return one of the TRACE_ constants here, and every event from the methods below
     * carries that value.
     */
    abstract String getVerifyScen();
    /**
     * originalCode and code come from the verify result map; result is "success" or "fail" as the
     * caller decides.
     */
    void exitTrace(AcSourceInfo sourceInfo, String result, String originalCode, String code) {
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.exit(getVerifyScen(), result, originalCode, code));
    }
    void startTrace(AcSourceInfo sourceInfo){
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.page(getVerifyScen()));
    }
    void closeFpEnd(AcSourceInfo sourceInfo, String result, String code, String message){
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.closeFdPhoneEnd(getVerifyScen(),result,code,message));
    }
    void closeFpStart(AcSourceInfo sourceInfo){
        AcTraceManager.getInstance().upload(sourceInfo, SdkVerifyTrace.closeFdPhoneStart(getVerifyScen()));
    }

}
