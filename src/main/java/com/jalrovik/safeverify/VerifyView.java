package com.jalrovik.safeverify;

import android.os.Bundle;

import com.jalrovik.verifyresult.BaseView;
import com.jalrovik.selectcountry.TitleSubscriber;
import com.platform.usercenter.old.safe.parser.SafeGetVerificationStatusProtocol;

/**
 * View contract for the verification screens driven by a presenter.
 */
public interface VerifyView extends BaseView {

    void showProgress();

    void hideProgress();

    /**
     * Lets the presenter ask whether verification is still in progress.
     */
    boolean isVerifying();

    void onVerifyDone(TitleSubscriber titleSubscriber, Bundle bundle);

    void showDetailSuccess(SafeGetVerificationStatusProtocol.Detail detail);

    void showDetailError(SafeGetVerificationStatusProtocol.Detail detail);

    /**
     * A step that cannot start for missing arguments ends the verification as failed.
     */
    default void onInitError() {
        onVerifyResult("", "abnormal parameter.", false);
    }

    /**
     * A finished step hands its result to the host: the process token and ticket on success, the
     * message on failure.
     */
    default void finishVerify(String processToken, String ticketNo, boolean success) {
        onVerifyResult(processToken, ticketNo, success);
    }

    /** A step's request is done, so its progress indicator goes away. */
    default void onRequestFinished() {
        hideProgress();
    }
}
