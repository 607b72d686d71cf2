package com.platform.usercenter.account.ams.ipc;

import androidx.annotation.Keep;

/**
 * Trace part of the caller's basic info ({@link BasicInfoBean#getTraceInfo()}) sent by account SDK
 * clients over IPC. The app reads none of its values, so the parse keeps only the object itself.
 */
@Keep
public class TraceLogBean {
}
