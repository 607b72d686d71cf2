/*
 * Shows a three-option dialog during logout that lets the user bind a phone, log out anyway or
 * cancel, and reports the choice to a caller-supplied callback as an int code. show() posts to the
 * main thread and refuses a second instance under the same tag, reporting FRAGMENT_ALREADY_OPEN
 * instead. Choosing bind looks up the bind-phone URL from the config center as LiveData and opens
 * it in a web view, reporting BIND_PHONE. It reports GET_URL_ERROR when the lookup fails or yields
 * an empty URL. Cancelling the dialog reports BACK_CANCEL.
 */
package com.platform.account.sign.logout.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;

import com.platform.account.acwebview.api.AccountWebViewManager;
import com.platform.account.base.basic.Resource;
import com.platform.account.base.dialog.AcCommonDialogHelper;
import com.platform.account.base.interfaces.IAcFragmentSource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.configcenter.UcConfigManager;
import com.platform.account.sign.AccountLogoutTrace;
import com.platform.account.sign.R;
import com.platform.account.support.trace.AcTraceManager;

public class AcLogoutBindPhoneDialogFragment extends DialogFragment
    implements DialogInterface.OnClickListener, IAcFragmentSource {

    private static final String TAG = "AcLogoutBindPhoneDialogFragment";

    /**
     * Set only through show() and not kept in the arguments, so a fragment the system recreates
     * has none, and setBtnCallBack then does nothing.
     */
    private BindPhoneCallback mBindPhoneCallback;

    /**
     * The int codes below are what BindPhoneCallback.onBtnClick receives.
     */
    public static final int BIND_PHONE = 0;

    public static final int LOGOUT = 1;

    public static final int BTN_CANCEL = 2;

    public static final int BACK_CANCEL = 3;

    public static final int FRAGMENT_ALREADY_OPEN = 4;

    public static final int GET_URL_ERROR = 6;

    /**
     * Dismisses only a fragment of this type found under TAG, and does nothing when none is
     * showing.
     */
    public static void dismiss(final FragmentManager manager) {
        final Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment instanceof AcLogoutBindPhoneDialogFragment) {
            final DialogFragment dialogFragment = (AcLogoutBindPhoneDialogFragment) fragment;
            dialogFragment.dismiss();
        }
    }

    /**
     * opens the configured bind-phone page
     */
    private void openBindPhoneUrl() {
        // The observer is tied to this fragment's lifecycle, so it stops receiving once the
        // fragment is destroyed.
        LiveData<Resource<String>> liveData =
            UcConfigManager.getInstance().getUrl("mobilePassiveUnbind", this.getSourceInfo());
        liveData.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status)) {
                AcTraceManager.getInstance().upload(this.getSourceInfo(),
                    AccountLogoutTrace.jumpBindByBusinessType(String.valueOf(System.currentTimeMillis())));
                String url = resource.data;
                // An empty URL counts as a lookup failure: it shows a toast and reports
                // GET_URL_ERROR instead of opening a page.
                if (!TextUtils.isEmpty(url)) {
                    AccountWebViewManager.openWebView(this.requireContext(), url, null);
                    this.setBtnCallBack(BIND_PHONE);
                } else {
                    CustomToast.showToast(this.requireContext(), "get url error");
                    this.setBtnCallBack(GET_URL_ERROR);
                }
            } else {
                // Both error and other non-success statuses end with GET_URL_ERROR, but a toast
                // appears only for an error status that carries a message.
                if (Resource.isError(resource.status) && !TextUtils.isEmpty(resource.message)) {
                    CustomToast.showToast(this.requireContext(), resource.message);
                }
                this.setBtnCallBack(GET_URL_ERROR);
            }
        });
    }

    private void setBindPhoneCallback(final BindPhoneCallback bindPhoneCallback) {
        mBindPhoneCallback = bindPhoneCallback;
    }

    private void setBtnCallBack(int type) {
        if (mBindPhoneCallback != null) {
            mBindPhoneCallback.onBtnClick(type);
        }
    }

    public static void show(FragmentManager manager, BindPhoneCallback switchCallback) {
        // Posted to the main thread so show() may be called from any thread; the tag check runs
        // inside the posted task, so it sees fragments already added by then.
        AccountAppExecutors.get().mainThread().execute(() -> {
            if (manager.findFragmentByTag(TAG) != null) {
                // The caller of the duplicate request is told directly; the dialog already showing
                // keeps its own callback.
                switchCallback.onBtnClick(FRAGMENT_ALREADY_OPEN);
                return;
            }
            final AcLogoutBindPhoneDialogFragment dialogFragment = new AcLogoutBindPhoneDialogFragment();
            dialogFragment.setBindPhoneCallback(switchCallback);
            dialogFragment.show(manager, TAG);
        });
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        AccountLogUtil.i(TAG, "onClick which=" + which);
        // which is the index of the item set in onCreateDialog
        if (which == 0) {
            // Bind reports nothing at once; the callback fires only after the URL lookup answers.
            openBindPhoneUrl();
        } else if (which == 1) {
            setBtnCallBack(LOGOUT);
        } else if (which == 2) {
            setBtnCallBack(BTN_CANCEL);
        }
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        // The item order must match the index checks in onClick: 0 bind, 1 logout, 2 cancel.
        // Reordering the array changes which code each row reports.
        String[] selectes = new String[] {
            this.getString(R.string.ac_string_diff_fuc_bind_mobile_tips_lable),
            this.getString(R.string.ac_string_userinfo_user_settings_user_logout_lable),
            this.getString(R.string.ac_string_ui_cancel) };
        return AcCommonDialogHelper.optionDialogBuilder(this.requireContext(), false)
            .setTitle(R.string.ac_string_userinfo_string_safe_tips)
            .setMessage(R.string.ac_string_diff_string_bind_mobile_message)
            .setItems(selectes, this)
            .show();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Set in onStart because the dialog exists only after onCreateDialog; a cancel such as
            // a back press reports BACK_CANCEL.
            dialog.setOnCancelListener(dialog1 -> setBtnCallBack(BACK_CANCEL));
        }
    }

    public interface BindPhoneCallback {
        void onBtnClick(int type);
    }
}
