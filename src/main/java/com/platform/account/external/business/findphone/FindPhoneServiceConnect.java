/*
 * Binds to the find-phone app's service and exchanges logout messages with it over Messenger.
 * bindRemoteService checks the user and whether the service is present, then binds on a background
 * thread with retries. onServiceConnected turns the binder into mRemoteMessenger and builds
 * mLocalMessenger around findPhoneMessageCallback. sendMessageToFindPhone then sends an entity
 * with mLocalMessenger as replyTo, and the callback unpacks the reply and reports it to the
 * IMessageSend stored by the latest send. mBindStatus is shared by the binding thread and the
 * connection callbacks, and bind results reach the stored IFindPhoneConnect as 200 or a negative
 * code.
 */
package com.platform.account.external.business.findphone;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.platform.account.base.BizAgent;
import com.platform.account.base.constant.PackageConstant;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.data.CollectionUtils;
import com.platform.account.base.utils.handler.WeakHandlerHelper;
import com.platform.account.base.utils.os.MultiUserUtil;
import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.account.external.business.findphone.data.BindStatus;
import com.platform.account.external.business.findphone.interfaces.IFindPhoneConnect;
import com.platform.account.external.business.findphone.interfaces.IMessageSend;
import com.platform.usercenter.sdk.verify.logout.UCLogoutTransferEntity;

import java.util.List;

/**
 * Connect to FindPhone APP service and send message.
 *
 */
public class FindPhoneServiceConnect implements ServiceConnection {

    private static final String TAG = "FindPhoneServiceConnect";

    /**
     * Retry budget passed to bindRemoteServiceExt as connectCount.
     */
    private static final int CONNECT_COUNT = 3;
    /**
     * Milliseconds slept after each failed bindService call before the next attempt.
     */
    private static final int CONNECT_INTERVAL = 500;
    public static final String ACTION_FP_SERVICE_HT = "com.usercenter.action.service.findphone.logout";
    private static final String ACTION_FP_LOGOUT_XOR8 = "";
    /**
     * Computed once at class load by UCXor8Util.encrypt, and used as the bind action when the own
     * package matches neither name checked in bindRemoteService.
     */
    public static final String ACTION_FINDPHONE_SERVICE = UCXor8Util.encrypt(ACTION_FP_LOGOUT_XOR8);

    /**
     * find phone binder
     */
    private Messenger mRemoteMessenger;

    /**
     * local handler maseenger
     */
    private Messenger mLocalMessenger;

    private IFindPhoneConnect mConnect;
    private IMessageSend mMessageCallback;
    private final Context mContext;
    /**
     * Volatile because the background bind task writes it, and the connection callbacks and public
     * methods read and write it from other threads.
     */
    private volatile BindStatus mBindStatus = BindStatus.UNBIND;

    /**
     * Handles replies arriving on mLocalMessenger, which is set as replyTo on each outgoing
     * message.
     */
    private final Handler.Callback findPhoneMessageCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message message) {
            Bundle data = message.getData();
            // The bundle carries a custom Parcelable, so the app's class loader must be set before
            // getParcelable can rebuild it.
            data.setClassLoader(mContext.getClassLoader());
            String replyPkgName = data.getString("KEY_EXTRA_REQUEST_PACKAGENAME");
            AccountLogUtil.i(TAG, "replyPkgName = " + replyPkgName);

            String type;
            Bundle replayBundle;
            Parcelable parcelable = data.getParcelable("KEY_EXTRA_REQUEST_ENTITY");
            // The reply may hold either of the two UCLogoutTransferEntity classes that getEntity
            // can build; anything that is not the first is cast to the second.
            if (parcelable instanceof UCLogoutTransferEntity) {
                UCLogoutTransferEntity transferEntity = (UCLogoutTransferEntity) parcelable;
                type = transferEntity.type;
                replayBundle = transferEntity.bundle;
            } else {
                com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity transferEntity =
                        (com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity) parcelable;
                type = transferEntity.type;
                replayBundle = transferEntity.bundle;
            }
            AccountLogUtil.i(TAG, "receiver msg from findphone, type = " + type);

            dispatch(type, replayBundle);
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }

        private void dispatch(String type, Bundle replyBundle) {
            // Only logout replies are acted on; other types are logged and dropped without calling
            // mMessageCallback.
            if ("TYPE_REQUEST_REQUEST_LOGOUT".equals(type)) {
                boolean isSuc = replyBundle.getBoolean("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_ISSUCCESS");
                // Missing keys fall back to -325999 and a generic message, so a failed reply
                // without a code still reports an error.
                int code = replyBundle.getInt("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_CODE", -325999);
                String msg = replyBundle.getString("REPLY_MSG_BUNDLE_RESULT_LOGOUT_TICKETNO_MESSAGE", "find phone replay unknow reason");
                AccountLogUtil.i(TAG, "close find phone, result = " + isSuc + ", code = " + code + ", msg = " + msg);
                if (isSuc) {
                    // Success is reported as code 200 with an empty message, whatever code the
                    // reply carried.
                    mMessageCallback.messageHandle(200, "");
                } else {
                    mMessageCallback.messageHandle(code, msg);
                }
            }
        }
    };

    @Override
    public void onBindingDied(ComponentName name) {
        // Reports -325007 and resets the status so that the next bindRemoteService call binds
        // again instead of reporting 200.
        mBindStatus = BindStatus.UNBIND;
        if (mConnect != null) {
            mConnect.bindResutlt(-325007, "bind service died");
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The guard keeps the existing messengers when already bound, but 200 is still reported
        // below on every connect.
        if (mBindStatus != BindStatus.BIND) {
            mBindStatus = BindStatus.BIND;
            WeakHandlerHelper handlerHelper = new WeakHandlerHelper(findPhoneMessageCallback);
            mRemoteMessenger = new Messenger(service);
            // The handler runs findPhoneMessageCallback, so messages sent with this messenger as
            // replyTo are answered there.
            mLocalMessenger = new Messenger(handlerHelper.getHandler());
        }
        if (mConnect != null) {
            mConnect.bindResutlt(200, "");
        }

        AccountLogUtil.i(TAG, "onServiceConnected, mBindStatus = " + mBindStatus + ", mConnect is null? " + (mConnect == null));
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mBindStatus = BindStatus.UNBIND;
        // With the messenger cleared, a later sendMessageToFindPhone fails inside its try block
        // and reports -325012.
        mRemoteMessenger = null;
        if (mConnect != null) {
            mConnect.bindResutlt(-325006, "bind service disconnected");
        }
    }

    public FindPhoneServiceConnect() {
        mContext = BizAgent.getInstance().getAppContext();
    }

    /**
     * Bind to find phone service.
     */
    public void bindRemoteService(final IFindPhoneConnect connectCallback) {
        // The callback is stored before any check so that the asynchronous results from the
        // connection callbacks reach the latest caller.
        mConnect = connectCallback;
        AccountLogUtil.i(TAG, "bindRemoteService start");
        // Only BIND is answered at once; BINDING and UNBIND go on to the checks below.
        if (mBindStatus == BindStatus.BIND) {
            mConnect.bindResutlt(200, "");
            return;
        }

        if (!MultiUserUtil.isPrimaryUser(mContext)) {
            mConnect.bindResutlt(-325002, "not primary user");
            return;
        }

        // Marked BINDING before the background task starts; each failure path below sets it back
        // to UNBIND.
        mBindStatus = BindStatus.BINDING;
        AccountAppExecutors.get().backgroundThread().execute(() -> {
            try {
                String selfPkgName = mContext.getPackageName();
                Intent intent;
                // The own package name picks the action: either of the two UCXor8Util names uses
                // ACTION_FP_SERVICE_HT, and any other package uses ACTION_FINDPHONE_SERVICE.
                if (UCXor8Util.getPkgnameUcHtXor8().equals(selfPkgName)
                        || UCXor8Util.getPkgnameUcPlusXor8().equals(selfPkgName)) {
                    intent = new Intent(ACTION_FP_SERVICE_HT);
                } else {
                    intent = new Intent(ACTION_FINDPHONE_SERVICE);
                }
                // bindService requires service intents to name their target package, so the action
                // alone is not enough.
                intent.setPackage(PackageConstant.HT_FINDPHONE_PKGNAME);

                boolean isCloudExist = checkFindPhoneExist(mContext, intent);
                bindRemoteServiceExt(CONNECT_COUNT, intent, isCloudExist);
            } catch (Exception e) {
                AccountLogUtil.e(TAG, "bind cloud service error = " + e.getMessage());
                mConnect.bindResutlt(-325003, "bind remote service exception");
                mBindStatus = BindStatus.UNBIND;
            }
        });
    }

    /**
     * A true return from bindService only means the request was accepted; the 200 result arrives
     * later through onServiceConnected. If no service answers the intent, -325005 is reported
     * without binding, and if every attempt fails, -325004 is reported.
     */
    private void bindRemoteServiceExt(int connectCount, Intent intent, boolean isCloudExist) throws InterruptedException {
        if (isCloudExist) {
            boolean isBindResult = false;
            while (true) {
                boolean isSuc;

                // 绑定服务
                if (mContext.bindService(intent, FindPhoneServiceConnect.this, Context.BIND_AUTO_CREATE)) {
                    isSuc = true;
                    AccountLogUtil.i(TAG, "bindRemoteService success");
                } else {
                    isSuc = false;
                    AccountLogUtil.i(TAG, "bindRemoteService retry");
                    Thread.sleep(CONNECT_INTERVAL);
                }

                if (isSuc) {
                    isBindResult = true;
                    break;
                } else if (connectCount-- <= 0) {
                    break;
                }
            }

            if (!isBindResult) {
                mBindStatus = BindStatus.UNBIND;
                mConnect.bindResutlt(-325004, "bind try three times not success");
            }
        } else {
            mBindStatus = BindStatus.UNBIND;
            mConnect.bindResutlt(-325005, "no findphone apk");
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private boolean checkFindPhoneExist(Context context, Intent intent) {
        List<ResolveInfo> resolveInfos = context.getPackageManager().queryIntentServices(intent,
                PackageManager.GET_RESOLVED_FILTER);
        // A null or empty list means no installed service answers the intent.
        return !CollectionUtils.isNullOrEmpty(resolveInfos);
    }

    /**
     * Send logout message to findphone.
     */
    public void sendMessageToFindPhone(String type, Parcelable entity, IMessageSend connectCallback) {
        // Stored on each send, so a reply is reported to the callback of the most recent send.
        mMessageCallback = connectCallback;
        Message message = Message.obtain();
        Bundle bundle = message.getData();
        bundle.putParcelable("KEY_EXTRA_REQUEST_ENTITY", entity);
        // The remote side answers on this messenger; it is null until onServiceConnected has run.
        message.replyTo = mLocalMessenger;
        try {
            // mRemoteMessenger is null before the first connect and after a disconnect. The
            // resulting NullPointerException is caught like a RemoteException and reported as
            // -325012. The type argument is only logged; the request type travels inside the
            // entity.
            mRemoteMessenger.send(message);
            AccountLogUtil.i(TAG, "FP service, send Message To FindPhone, type = " + type);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, "FP service is dead! sendMessageToFindPhone");
            mMessageCallback.messageHandle(-325012, "send close msg exception");
        }
    }

    /**
     * Builds a request of one of the two entity classes that handleMessage accepts. An empty
     * pkgName defaults to the own package. The package from UCXor8Util.getUCPackageName selects
     * the other-package class, and any other package selects the com.platform class. pkgName is
     * written only when needPackageName is true, and outBundle is attached either way.
     */
    public Parcelable getEntity(String type, String pkgName, Bundle outBundle, boolean needPackageName) {
        if (TextUtils.isEmpty(pkgName)) {
            pkgName = mContext.getPackageName();
        }
        if (UCXor8Util.getUCPackageName().equals(pkgName)) {
            com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity entity =
                    new com.oppo.usercenter.sdk.verify.logout.UCLogoutTransferEntity(mContext, type);
            if (needPackageName) {
                entity.pkgName = pkgName;
            }
            entity.bundle = outBundle;
            return entity;
        } else {
            UCLogoutTransferEntity entity = new UCLogoutTransferEntity(mContext, type);
            if (needPackageName) {
                entity.pkgName = pkgName;
            }
            entity.bundle = outBundle;
            return entity;
        }
    }

    public void unbindService() {
        AccountLogUtil.i(TAG, "unbindService, bindStatus = " + mBindStatus);
        // Context.unbindService throws IllegalArgumentException for a connection that is not
        // bound, so it is called only in BIND state; the status is reset in every case.
        if (mBindStatus == BindStatus.BIND) {
            mContext.unbindService(this);
        }
        mBindStatus = BindStatus.UNBIND;
    }
}
