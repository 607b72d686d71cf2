package com.jalrovik.web;

import com.jalrovik.verifyresult.BaseView;

/**
 * Verification host of the old flow that is told the result of each step and when the caller's
 * parameters are unusable.
 */
public interface VerifyEventListener extends BaseView {
    void onAbnormalParameter();
}
