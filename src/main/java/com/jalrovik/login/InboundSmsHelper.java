package com.jalrovik.login;

import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.jalrovik.callback.VerifyCallback;
import com.jalrovik.network.NetworkUtils;
import com.jalrovik.resource.Resource;
import com.jalrovik.util.ToastUtil;
import com.platform.usercenter.account.support.eventbus.UserLoginVerityEvent;
import com.platform.usercenter.data.H5SmsUpLoginResult;
import com.platform.usercenter.observer.VerifyWebExtObserver;
import com.platform.usercenter.observer.VerifyWebObserver;
import com.platform.usercenter.viewmodel.GetUrlViewModel;

/**
 * Inbound ("SMS up") sign-in on the code pages: when the code cannot be delivered, the user sends
 * an SMS from the phone instead. The page for that is a web page of the business type given
 * (INBOUND_SMS_LOGIN / INBOUND_SMS_REGISTER), opened with the process token; its result comes back
 * as a verify event and is handed to the callback as an H5SmsUpLoginResult.
 */
public class InboundSmsHelper {

    private final Fragment fragment;
    private final boolean halfScreen;
    private final VerifyWebObserver verifyWebObserver;
    private final VerifyWebExtObserver verifyWebExtObserver;
    private final VerifyCallback<H5SmsUpLoginResult> callback;
    private final GetUrlViewModel urlViewModel;

    public InboundSmsHelper(Fragment fragment, ViewModelProvider.Factory factory, boolean halfScreen,
            VerifyWebObserver verifyWebObserver, VerifyWebExtObserver verifyWebExtObserver,
            VerifyCallback<H5SmsUpLoginResult> callback) {
        this.fragment = fragment;
        this.halfScreen = halfScreen;
        this.verifyWebObserver = verifyWebObserver;
        this.verifyWebExtObserver = verifyWebExtObserver;
        this.callback = callback;
        this.urlViewModel = new ViewModelProvider(fragment, factory).get("inbound_sms", GetUrlViewModel.class);
    }

    /**
     * The server's codes that call for the inbound flow are not known here, so a send error never
     * switches to it; the flow is reached through the "not received" choice.
     */
    public static boolean isInboundCode(int code) {
        return false;
    }

    /**
     * A send failed with an inbound code: shows the server's message and opens the inbound page
     * when the user agrees.
     */
    public void start(String message, String processToken, String businessType) {
        if (!fragment.isAdded()) {
            return;
        }
        new AlertDialog.Builder(fragment.requireContext())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> openPage(processToken, businessType, null))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /**
     * The user chose inbound SMS under "not received": opens the page at once, or shows
     * noNetworkMessage when there is no network.
     */
    public void startNotReceiveFlow(String noNetworkMessage, String processToken, String businessType, String from) {
        if (!fragment.isAdded()) {
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(fragment.requireContext())) {
            ToastUtil.showToast(fragment.requireContext(), noNetworkMessage);
            return;
        }
        openPage(processToken, businessType, from);
    }

    private void openPage(String processToken, String businessType, String from) {
        urlViewModel.urlTrigger.setValue(businessType);
        urlViewModel.urlResult.observe(fragment, resource -> {
            if (Resource.isLoading(resource.status) || !fragment.isAdded()) {
                return;
            }
            urlViewModel.urlResult.removeObservers(fragment);
            if (!Resource.isSuccess(resource.status) || resource.data == null
                    || TextUtils.isEmpty(resource.data.getRequestUrl())) {
                if (!TextUtils.isEmpty(resource.message)) {
                    ToastUtil.showToast(fragment.requireContext(), resource.message);
                }
                return;
            }
            Uri.Builder builder = Uri.parse(resource.data.getRequestUrl()).buildUpon()
                    .appendQueryParameter("processToken", processToken == null ? "" : processToken);
            if (from != null) {
                builder.appendQueryParameter("from", from);
            }
            String url = builder.build().toString();
            if (halfScreen) {
                verifyWebObserver.openInnerBrowser(fragment.requireContext(), url, true);
            } else {
                verifyWebExtObserver.startWebExt(fragment.requireContext(), url);
            }
        });
    }

    /**
     * A result of the inbound page: a close leaves the page as it is; anything else goes to the
     * callback with the register token the page returned.
     */
    public void onVerifyEvent(UserLoginVerityEvent event) {
        if (event == null || "operate_type_close".equals(event.verifyOperateType) || callback == null) {
            return;
        }
        H5SmsUpLoginResult result = new H5SmsUpLoginResult();
        result.setVerifyOperateType(event.verifyOperateType);
        result.setRegisterProcessToken(event.processToken);
        callback.onResult(result);
    }
}
