package com.jalrovik.verifyresult;

/**
 * Host of a verification web page that receives its result. On success ticketNo is the issued
 * ticket; on failure it carries the result code (for example "VERIFY_RESULT_CODE_CANCEL") or a
 * message.
 */
public interface BaseView {
    void onVerifyResult(String processToken, String ticketNo, boolean success);
}
