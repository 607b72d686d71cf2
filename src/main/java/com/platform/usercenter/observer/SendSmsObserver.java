/*
 * Sends one SMS with a random code from a chosen SIM card on behalf of a fragment, then posts the
 * outcome to the fragment's parent FragmentManager under "sms_result" with a boolean "status".
 * start stores the SIM data. If SEND_SMS is already held, it goes straight to the permission
 * launcher. Otherwise it first shows a bottom authority dialog, and the answer, delivered under
 * "authority_request_key", decides between requesting the permission and finishing the activity. A
 * granted permission leads to sendSms, and a denial shows the permission-denied dialog. The
 * observer must be on the fragment lifecycle so onCreate registers the launcher before start runs,
 * and onDestroy tears the sender down.
 */
package com.platform.usercenter.observer;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.callbacks.SmsPermissionCallback;
import com.jalrovik.log.Logger2;
import com.jalrovik.sms.SmsSender;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.dialog.BottomAuthorityDialog;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.data.SimCardInfoBean;

public class SendSmsObserver implements DefaultLifecycleObserver {

    private final Fragment mFragment;
    private final SmsSender mSmsSender;

    private boolean mIsDoubleCard;
    private SimCardInfoBean mSimCardInfoBean;

    private ActivityResultLauncher<String> permissionLauncher;

    public SendSmsObserver(Fragment fragment) {
        this.mFragment = fragment;
        // Both callbacks release the sender before reporting, so each send ends with the sender
        // released whether it succeeded or failed; the int passed to onFail is not read.
        mSmsSender = new SmsSender(HtClient.get().getContext(), new SmsSender.SmsSendCallback() {
            @Override
            public void onFail(int i) {
                Logger2.logInfo("SendSmsObserver", ">>>>>>>>>>>>>>>>>>>>>>>>>>>sms send fail");
                mSmsSender.release();
                reportResult(false);
            }

            @Override
            public void onSuccess() {
                Logger2.logInfo("SendSmsObserver", ">>>>>>>>>>>>>>>>>>>>>>>>>>>sms send done");
                mSmsSender.release();
                reportResult(true);
            }
        });
    }

    private void reportResult(boolean status) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("status", status);
        // Listeners on the parent FragmentManager receive this under "sms_result"; "status" is
        // true only when it comes from onSuccess.
        mFragment.getParentFragmentManager().setFragmentResult("sms_result", bundle);
    }

    private void finishActivity() {
        mFragment.requireActivity().finish();
    }

    /**
     * Called by the RequestPermission launcher. The denied dialog is shown only while the fragment
     * is still added, because requireActivity throws otherwise; a denial on a detached fragment
     * produces no sms_result at all.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            sendSms();
        } else if (mFragment.isAdded()) {
            UcPermissionDialogHelper.showPermissionDeniedDialog(mFragment.requireActivity(), new SmsPermissionCallback(this), android.Manifest.permission.SEND_SMS);
        }
    }

    private void onAuthorityResult(String permission, String requestKey, Bundle result) {
        // A missing key counts as a refusal, so the activity finishes unless the dialog explicitly
        // reported true.
        boolean allowAllPermission = result.getBoolean("authority_bundle_key", false);
        if (allowAllPermission) {
            permissionLauncher.launch(permission);
        } else {
            mFragment.requireActivity().finish();
        }
    }

    private void sendSms() {
        String countryCallingCode = mSimCardInfoBean.mCountryCallingCode;

        String phoneNumber;
        // A "+86" number is sent as stored; any other calling code is prepended directly, e.g.
        // code "+44" and number "7000" give "+447000".
        if (TextUtils.equals(countryCallingCode, "+86")) {
            phoneNumber = mSimCardInfoBean.mNumber;
        } else {
            phoneNumber = countryCallingCode + mSimCardInfoBean.mNumber;
        }

        // Relies on start having stored the bean; the double-card flag and mUsefulCardIndex are
        // passed along with the number and mRandCode.
        mSmsSender.send(mIsDoubleCard, mSimCardInfoBean.mUsefulCardIndex, phoneNumber, mSimCardInfoBean.mRandCode);
    }

    public void start(final SimCardInfoBean bean, boolean isDoubleCard) {
        mIsDoubleCard = isDoubleCard;
        mSimCardInfoBean = bean;

        FragmentActivity activity = mFragment.requireActivity();

        int checkResult = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.SEND_SMS);

        // The launcher is used even when SEND_SMS is already held; the system then returns granted
        // without prompting, so the send always passes through onPermissionResult.
        if (checkResult == PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(android.Manifest.permission.SEND_SMS);

        } else {
            String appName = AppInfoUtil2.getAppName(activity, activity.getPackageName());

            BottomAuthorityDialog dialog = BottomAuthorityDialog.newInstance(activity.getString(R.string.ac_ui_sms_authority_dialog_content, appName));

            // The listener is bound to the activity's lifecycle and its support FragmentManager,
            // where the dialog is shown; registering again for the same key on a later start
            // replaces the previous listener.
            activity.getSupportFragmentManager().setFragmentResultListener("authority_request_key", activity, (requestKey, result) -> this.onAuthorityResult(android.Manifest.permission.SEND_SMS, requestKey, result));

            dialog.show(activity.getSupportFragmentManager(), "BottomAuthorityDialog");
        }

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // registerForActivityResult must be called before the fragment reaches STARTED, which is
        // why it happens here rather than in start.
        permissionLauncher = mFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> this.onPermissionResult(granted));
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        // Ties the sender's teardown to the owner's destruction.
        mSmsSender.destroy();
    }

    /**
     * Static entry that lets code holding only an observer reference finish the host activity.
     */
    public static void closeFromObserver(SendSmsObserver observer) {
        observer.finishActivity();
    }
}
