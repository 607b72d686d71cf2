package com.jalrovik.logout;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;

import com.jalrovik.account.FindPhoneLogoutControl;
import com.jalrovik.account.LogoutTimeoutTimer;
import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity;

/**
 * Runs once the find phone service is bound: asks it to close find phone and log out with the
 * verified ticket, then waits (at most 7 s) for its answer, which goes to the control's
 * LogoutListener.
 */
public final class FindPhoneLogoutTask implements Runnable {
    private static final String TYPE_REQUEST_LOGOUT = "TYPE_REQUEST_REQUEST_LOGOUT";

    public final int kind;
    public final FindPhoneLogoutControl control;
    public final String ticketNo;

    public FindPhoneLogoutTask(int kind, FindPhoneLogoutControl control, String ticketNo) {
        this.kind = kind;
        this.control = control;
        this.ticketNo = ticketNo;
    }

    @Override
    public void run() {
        try {
            Context context = control.context;
            Bundle bundle = new Bundle();
            bundle.putString("SEND_MSG_BUNDLE_REQUEST_LOGOUT_TICKETNO", ticketNo);
            Parcelable entity;
            if (UCXor8Util.getUCPackageName().equals(context.getPackageName())) {
                com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity legacyEntity =
                        new com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity(context, TYPE_REQUEST_LOGOUT);
                legacyEntity.bundle = bundle;
                entity = legacyEntity;
            } else {
                UCLogoutTransferEntity transferEntity = new UCLogoutTransferEntity(context, TYPE_REQUEST_LOGOUT);
                transferEntity.bundle = bundle;
                entity = transferEntity;
            }
            control.pendingRequests.put(TYPE_REQUEST_LOGOUT, entity);
            Message message = Message.obtain();
            message.getData().putParcelable("KEY_EXTRA_REQUEST_ENTITY", entity);
            message.replyTo = control.localMessenger;
            control.remoteMessenger.send(message);
            Logger2.d("FindPhoneLogoutControl: send message to find phone, type = " + TYPE_REQUEST_LOGOUT);
            control.logoutTimer = new LogoutTimeoutTimer(control);
            control.logoutTimer.start();
        } catch (Exception e) {
            Logger2.e("FindPhoneLogoutControl", e);
            control.notifyLogoutResult(false);
        }
    }
}
