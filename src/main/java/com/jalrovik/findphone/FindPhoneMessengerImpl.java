package com.jalrovik.findphone;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jalrovik.account.FindPhoneMessageListener;
import com.jalrovik.account.FindPhoneMessenger;
import com.jalrovik.context.AppContextHolder;
import com.jalrovik.log.Logger2;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity;

import java.util.HashMap;

/**
 * Messenger exchange with the find phone service: asks whether find phone is on (and so the
 * password must be verified) and reads the service's replies.
 */
public final class FindPhoneMessengerImpl implements FindPhoneMessenger {
    private static final String TYPE_IS_NEED_VERIFY_PWD = "TYPE_REQUEST_IS_NEED_VERIFY_PWD";

    @Override
    public void sendInit(String packageName, Messenger localMessenger, Messenger remoteMessenger,
                         HashMap<String, Parcelable> pendingRequets) throws RemoteException {
        Context context = AppContextHolder.Holder.INSTANCE.context;
        Parcelable entity;
        if (UCXor8Util.getUCPackageName().equals(packageName)) {
            com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity legacyEntity =
                    new com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity(context, TYPE_IS_NEED_VERIFY_PWD);
            legacyEntity.pkgName = packageName;
            entity = legacyEntity;
        } else {
            UCLogoutTransferEntity transferEntity = new UCLogoutTransferEntity(context, TYPE_IS_NEED_VERIFY_PWD);
            transferEntity.pkgName = packageName;
            entity = transferEntity;
        }
        pendingRequets.put(TYPE_IS_NEED_VERIFY_PWD, entity);
        Message message = Message.obtain();
        message.getData().putParcelable("KEY_EXTRA_REQUEST_ENTITY", entity);
        message.replyTo = localMessenger;
        remoteMessenger.send(message);
        Logger2.d("FindPhoneLogoutControl: send message to find phone, type = " + TYPE_IS_NEED_VERIFY_PWD);
    }

    @Override
    public void dispatch(Message msg, FindPhoneMessageListener listener) {
        Bundle data = msg.getData();
        Context context = AppContextHolder.Holder.INSTANCE.context;
        if (context != null) {
            data.setClassLoader(context.getClassLoader());
        }
        Parcelable parcelable = data.getParcelable("KEY_EXTRA_REQUEST_ENTITY");
        String type;
        if (parcelable instanceof UCLogoutTransferEntity) {
            type = ((UCLogoutTransferEntity) parcelable).type;
        } else if (parcelable instanceof com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity) {
            type = ((com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity) parcelable).type;
        } else {
            type = null;
        }
        if (TextUtils.isEmpty(type)) {
            Logger2.d("FindPhoneLogoutControl: receive message from find phone without entity");
            return;
        }
        Logger2.d("FindPhoneLogoutControl: receive message from find phone, type = " + type);
    }

    @Override
    public void sendRequest(Messenger localMessenger, Messenger remoteMessenger,
                            HashMap<String, Parcelable> pendingRequets) throws RemoteException {
        sendInit(AppContextHolder.Holder.INSTANCE.context.getPackageName(), localMessenger, remoteMessenger,
                pendingRequets);
    }
}
