package com.jalrovik.bind;

import com.jalrovik.account.SessionState;

/**
 * The account typed on the third-party bind screen: a phone number ({@link #TYPE_MOBILE}, with
 * its calling code) or an e-mail address ({@link #TYPE_EMAIL}).
 */
public class BindInfo extends SessionState {

    public static final int TYPE_MOBILE = LOGIN_MODEL_MOBILE;
    public static final int TYPE_EMAIL = 2;

    public BindInfo(int type) {
        super(type);
    }

    public boolean isEmailType() {
        return loginModel == TYPE_EMAIL;
    }
}
