/*
 * Private constants equal to the tag and message fragments AcCatchReport matches in SQLite and
 * Room error messages.
 */
package com.platform.usercenter.account.storage.catch_;

public final class AcCatchReportKt {
   private static final String TAG = "AcCatchReport";
   private static final String ERR_MSG = "Exception while computing database live data.";
   private static final String ERR_MSG_FULL = "disk is full";
   private static final String ERR_MSG_JOURNAL = "while compiling: PRAGMA journal_mode";
   private static final String ERR_MSG_OPEN_FAIL = "Could not open database";
}
