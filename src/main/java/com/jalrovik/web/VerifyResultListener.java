package com.jalrovik.web;

import com.jalrovik.verifyresult.BaseView;

/**
 * Verification host that is told the result of each step and when the caller's parameters are
 * unusable.
 */
public interface VerifyResultListener extends BaseView {
    void onParameterError();
}
