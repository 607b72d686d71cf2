/*
 * Serves two callback roles by reading its five untyped fields differently: for credential
 * creation, callback is a ResultCallback, activity a FragmentActivity, payload an AcSourceInfo and
 * extra a String; for notification image loading, callback is a Context, payload a
 * NotificationBean, activity a fallback Bitmap, extra an AcPushEntity and helper the
 * PushNotificationCreator. Every read is an unchecked cast, so the caller must fill the fields for
 * the role it uses or a ClassCastException follows. Credential failures all reach onFailure with
 * the same code, and either image outcome still shows the notification.
 */
package com.jalrovik.app;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.credentials.exceptions.CreateCredentialCancellationException;
import androidx.credentials.exceptions.CreateCredentialException;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.callbacks.ResultCallback;
import androidx.credentials.CreateCredentialResponse;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.CreatePublicKeyCredentialResponse;
import com.jalrovik.image.ImageLoadCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.account.push.notification.PushNotificationCreator;
import com.jalrovik.safeverify.SafeVerifyCallback;
import com.jalrovik.account.task.AccountRequestTask;
import com.jalrovik.ui2.ToastUtils;
import com.jalrovik.viewmodel.CredentialViewModel;
import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.notifacation.NotificationBean;
import com.platform.account.push.beans.AcPushEntity;

/**
 * 凭据创建结果与通知图片加载的回调
 */
public final class CredentialCallback implements CredentialManagerCallback, ImageLoadCallback {

    public Object helper;
    public Object callback;
    public Object payload;
    public Object activity;
    public Object extra;

    public CredentialCallback(Object helper, Object callback, Object payload, Object activity, Object extra) {
        this.helper = helper;
        this.callback = callback;
        this.payload = payload;
        this.activity = activity;
        this.extra = extra;
    }

    /**
     * Leaves every field null, so they must be assigned before any callback runs.
     */
    public CredentialCallback() {
    }

    @Override
    public void onResult(Object param) {
        CreateCredentialResponse createCredentialResponse = (CreateCredentialResponse) param;
        ResultCallback resultCallback = (ResultCallback) callback;
        // A null response becomes a failure through the callback rather than an exception.
        if (createCredentialResponse == null) {
            Logger2.info("CredentialHelper", "createCredentialResponse==null!");
            resultCallback.onFailure(-318079, "createCredentialResponse==null!");
        } else if (createCredentialResponse instanceof CreatePublicKeyCredentialResponse) {
            CreatePublicKeyCredentialResponse createPublicKeyCredentialResponse =
                (CreatePublicKeyCredentialResponse) createCredentialResponse;
            FragmentActivity fragmentActivity = (FragmentActivity) activity;
            // Scoped to the activity, the provider returns the same CredentialViewModel on
            // repeated calls, so guidanceService is shared across requests from that activity.
            CredentialViewModel viewModel = new ViewModelProvider(fragmentActivity).get(CredentialViewModel.class);
            String extraValue = (String) extra;
            AcSourceInfo sourceInfo = (AcSourceInfo) payload;
            String registrationResponseJson = createPublicKeyCredentialResponse.getRegistrationResponseJson();
            // The activity is the lifecycle owner, so the verification callback stops receiving
            // results once it is destroyed.
            new AccountRequestTask(viewModel.guidanceService, registrationResponseJson, extraValue, sourceInfo).getLiveData()
                .observe(fragmentActivity,
                    new SafeVerifyCallback(registrationResponseJson, resultCallback, fragmentActivity));
        } else {
            resultCallback.onFailure(-318079, "Unexpected response type");
        }
    }

    @Override
    public void onError(Object param) {
        CreateCredentialException exception = (CreateCredentialException) param;
        Logger2.info("CredentialHelper", "e:" + exception.getLocalizedMessage());
        String localizedMessage = exception.getLocalizedMessage();
        ((ResultCallback) callback).onFailure(-318079, localizedMessage);
        // The failure is always reported, but a toast appears only when the user did not cancel.
        if (!(exception instanceof CreateCredentialCancellationException)) {
            ToastUtils.showToast((FragmentActivity) activity, exception.getLocalizedMessage());
        }
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The loaded bitmap and the stored Bitmap are passed as two separate images.
        Context context = (Context) callback;
        NotificationBean bean = (NotificationBean) payload;
        PushNotificationCreator.showNotification(context, bean, bitmap, (Bitmap) activity, (AcPushEntity) extra);
    }

    @Override
    public void onError(Exception exception) {
        PushNotificationCreator notificationCreator = (PushNotificationCreator) helper;
        Context context = (Context) callback;
        NotificationBean bean = (NotificationBean) payload;
        // A failed load still shows the notification, with null for the loaded image, then reports
        // the image URL and the exception.
        PushNotificationCreator.showNotification(context, bean, null, (Bitmap) activity, (AcPushEntity) extra);
        PushNotificationCreator.reportUrlLoadFail(notificationCreator, bean.imageUrl, exception);
    }
}
