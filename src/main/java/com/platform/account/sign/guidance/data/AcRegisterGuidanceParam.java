package com.platform.account.sign.guidance.data;

import android.os.Messenger;

/**
 * Part of the guide parameters of a quick registration: the messenger of the app that started
 * it, through which the registration result is sent back.
 */
public class AcRegisterGuidanceParam {
    public final Messenger mMessenger;

    public AcRegisterGuidanceParam(Messenger messenger) {
        this.mMessenger = messenger;
    }
}
