package com.jalrovik.findphone;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import com.platform.account.external.business.findphone.FindPhoneServiceConnect;

/**
 * Talks to the find-phone app before a logout: start() connects to its service, and a logout
 * ticket handed over asks it to close find-phone for the account.
 */
public final class PhoneFinder {

    /** The connection to the find-phone service. */
    public interface Callback {

        /** The connection failed; may arrive off the main thread. */
        void onFindFailed();

        /** Connected to the service; arrives on the main thread. */
        void onFindResult(boolean dataAvailable);

        /** The find-phone app is not installed; may arrive off the main thread. */
        void onFindError();
    }

    /** Same as {@link Callback}. */
    public interface Listener extends Callback {
    }

    private static final String TYPE_LOGOUT = "TYPE_REQUEST_REQUEST_LOGOUT";
    private static final int CODE_SUCCESS = 200;
    private static final int CODE_NO_FIND_PHONE_APK = -325005;

    private final FindPhoneServiceConnect connect = new FindPhoneServiceConnect();
    private final Callback callback;
    private final PhoneFinderListener listener;
    private final FindPhoneCallback findPhoneCallback;

    public PhoneFinder(Callback callback, PhoneFinderListener listener) {
        this.callback = callback;
        this.listener = listener;
        this.findPhoneCallback = null;
    }

    public PhoneFinder(Listener callback, FindPhoneCallback findPhoneCallback) {
        this.callback = callback;
        this.listener = null;
        this.findPhoneCallback = findPhoneCallback;
    }

    public void start() {
        connect.bindRemoteService((code, msg) -> {
            if (code == CODE_SUCCESS) {
                callback.onFindResult(true);
            } else if (code == CODE_NO_FIND_PHONE_APK) {
                callback.onFindError();
            } else {
                callback.onFindFailed();
            }
        });
    }

    /** Asks the find-phone app to close find-phone with the logout ticket. */
    public void setPhoneNumber(String ticketNo) {
        connect.bindRemoteService((bindCode, bindMsg) -> {
            if (bindCode != CODE_SUCCESS) {
                deliver(false);
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO", ticketNo);
            Parcelable entity = connect.getEntity(TYPE_LOGOUT, null, bundle, false);
            connect.sendMessageToFindPhone(TYPE_LOGOUT, entity, (code, msg) -> deliver(code == CODE_SUCCESS));
        });
    }

    /** Same as {@link #setPhoneNumber(String)}. */
    public void checkPhone(String ticketNo) {
        setPhoneNumber(ticketNo);
    }

    public void release() {
        connect.unbindService();
    }

    /** The answer reaches the listeners on the main thread. */
    private void deliver(boolean accepted) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> deliver(accepted));
            return;
        }
        if (listener != null) {
            if (accepted) {
                listener.onTextShown();
            } else {
                listener.onTextCleared();
            }
        }
        if (findPhoneCallback != null) {
            if (accepted) {
                findPhoneCallback.onPhoneValid();
            } else {
                findPhoneCallback.onPhoneInvalid();
            }
        }
    }
}
