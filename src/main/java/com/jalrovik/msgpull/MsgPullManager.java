package com.jalrovik.msgpull;

import android.content.Context;

import com.platform.usercenter.msgbox.ui.mvvm.viewmodel.MsgBoxViewModel;

/**
 * Pulls the message box configuration (the white list) from the server once the box is visible
 * and the user has agreed to the privacy statement (CTA).
 */
public final class MsgPullManager {

    private static final MsgPullManager INSTANCE = new MsgPullManager();

    private boolean prepared;
    private boolean ctaAgreed;

    private MsgPullManager() {
    }

    public static MsgPullManager getInstance() {
        return INSTANCE;
    }

    /** The box became visible; the pull starts now if the statement was already agreed. */
    public synchronized void prepare(Context context) {
        prepared = true;
        pullIfReady();
    }

    public synchronized void setCtaStartupTip(Context context, boolean agreed) {
        ctaAgreed = agreed;
        pullIfReady();
    }

    private void pullIfReady() {
        if (prepared && ctaAgreed) {
            prepared = false;
            new MsgBoxViewModel().requestWhiteList();
        }
    }
}
