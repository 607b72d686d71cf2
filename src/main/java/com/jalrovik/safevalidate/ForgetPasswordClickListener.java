/*
 * Handles a tap on the forgot-password link inside the password dialog. Without an access token it
 * posts a fail event with the not-logged-in message and finishes the presenter's activity.
 * Otherwise it posts a start-request event and asks GetBusinessUrlProtocol for the "findPassword"
 * business URL. The response passes through ApiCallback and ChainCallback into a ValidateCallback,
 * which is given an anonymous VerifyPresenterCallback for showing toasts and posting the
 * end-request event.
 */
package com.jalrovik.safevalidate;

import android.text.TextUtils;
import android.view.View;

import com.jalrovik.api.ApiCallback;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.safeverify.ValidateCallback;
import com.jalrovik.safeverify.ValidateHost;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.jalrovik.ui2.ToastUtils;
import com.platform.usercenter.account.support.protocol.GetBusinessUrlProtocol;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final BaseCommonActivity activity;
    public final ValidateDialogPresenter presenter;
    public ForgetPasswordClickListener(ValidateDialogPresenter to, BaseCommonActivity activity) {
        presenter = to;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The token is read on each tap, not when the listener is built, so a logout while the
        // dialog is open is caught here.
        String accessToken = ((ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class)).getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            String string = this.activity.getString(R.string.ac_string_error_of_unlogin);
            this.presenter.getClass();
            ValidateDialogPresenter.postFailEvent(string);
            // This finishes the activity held by the presenter, which need not be the same object
            // as this listener's own activity field.
            this.presenter.activity.finish();
            return;
        }
        // This host is handed to ValidateCallback below. On failure it shows the server's message,
        // on error it shows the network error title, and when the request finishes it posts
        // endRequest.
        VerifyPresenterCallback host = new VerifyPresenterCallback() {
            @Override
            public void onFail(String code, String message) {
                ToastUtils.showToast(activity, message);
            }

            @Override
            public void onError(int code) {
                ToastUtils.show(activity, R.string.ac_string_ui_dialog_net_error_title);
            }

            @Override
            public void finishRequest() {
                DialogValidateOperateEvent endEvent = new DialogValidateOperateEvent();
                endEvent.endRequest = true;
                EventDispatcher.Holder.INSTANCE.with("DialogValidateOperateEvent").post(endEvent);
            }
        };
        this.presenter.getClass();

        // The start event is posted before the request is sent, so listeners see startRequest
        // ahead of any callback from it.
        DialogValidateOperateEvent event = new DialogValidateOperateEvent();
        event.startRequest = true;
        EventDispatcher.Holder.INSTANCE.with("DialogValidateOperateEvent").post(event);

        ApiCallback apiCallback = new ApiCallback(new ChainCallback(2, new ValidateCallback(host, this.activity)));
        GetBusinessUrlProtocol.GetUrlParam getUrlRequest = new GetBusinessUrlProtocol.GetUrlParam(accessToken, "findPassword");

        // The activity's hashCode is the first argument, so this value differs for each activity
        // instance rather than for each tap.
        new GetBusinessUrlProtocol().sendRequestByJson(this.activity.hashCode(), getUrlRequest, apiCallback);
    }

    /**
     * The request's owner: told of a server error, a failed request, and the end of the request.
     */
    public interface VerifyPresenterCallback extends ValidateHost {
        void onFail(String code, String message);

        void onError(int code);

        void finishRequest();
    }
}
