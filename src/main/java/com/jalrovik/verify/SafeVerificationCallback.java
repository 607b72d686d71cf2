package com.jalrovik.verify;

import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

/**
 * Host activity of the safe-verification pages: the pages hand over to it to open the next step
 * or to end the flow with an error.
 */
public interface SafeVerificationCallback {

    /** Opens the verification page of the detail, optionally dropping the current page. */
    void openVerification(SafeGetVerificationStatusProtocol.Detail detail, boolean removeLastFragment);

    /** Opens the page that completes missing account info (bind mobile/e-mail, emergency contact). */
    void openAddInfo(SafeGetVerificationStatusProtocol.Detail detail, boolean removeLastFragment);

    /** Ends the flow and reports the error to the caller. */
    void finishWithError(String message);
}
