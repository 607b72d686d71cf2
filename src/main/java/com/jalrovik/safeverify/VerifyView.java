package com.jalrovik.safeverify;

import android.os.Bundle;

import com.jalrovik.base.BaseView;
import com.jalrovik.title.TitleSubscriber;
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
}
