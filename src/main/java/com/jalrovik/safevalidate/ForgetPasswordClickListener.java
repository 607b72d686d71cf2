/*
 * Handles a tap on the dialog's forgot-password link. It reads the access token from the core
 * provider; when there is none, it posts a failure event with the not-logged-in message and
 * finishes the presenter's activity. With a token, it announces a starting request on the
 * DialogValidateOperateEvent channel, then sends a GetUrlRequest for the findPassword scene. The
 * reply flows through ApiCallback, ChainCallback and a ValidateCallback bound to this listener's
 * activity.
 */
package com.jalrovik.safevalidate;

import android.text.TextUtils;
import android.view.View;

import com.jalrovik.api.ApiCallback;
import com.jalrovik.api.ApiClient;
import com.jalrovik.chain.ChainCallback;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.event.EventDispatcher;
import com.jalrovik.safeverify.ValidateCallback;
import com.jalrovik.safeverify.ValidateHost;
import com.heytap.usercenter.R;
import com.platform.account.api.ICoreProvider;
import com.platform.account.base.ui.BaseCommonActivity;
import com.platform.usercenter.old.safe.event.DialogValidateOperateEvent;
import com.platform.usercenter.user.credits.bean.GetUrlRequest;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final BaseCommonActivity activity;
    public final ValidateDialogPresenter presenter;
    public ForgetPasswordClickListener(ValidateDialogPresenter to, BaseCommonActivity activity) {
        presenter = to;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String accessToken = ((ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class)).getAccessToken();
        // TextUtils.isEmpty is true for both null and empty, so either case stops here before any
        // request is built.
        if (TextUtils.isEmpty(accessToken)) {
            String string = this.activity.getString(R.string.ac_string_error_of_unlogin);
            this.presenter.getClass();
            ValidateDialogPresenter.postFailEvent(string);
            this.presenter.activity.finish();
            return;
        }
        ValidateHost host = new ValidateHost() {};
        this.presenter.getClass();

        DialogValidateOperateEvent event = new DialogValidateOperateEvent();
        event.startRequest = true;
        // Posted before the call is enqueued, so the start signal goes out ahead of any reply
        // handling.
        EventDispatcher.Holder.INSTANCE.with("DialogValidateOperateEvent").post(event);

        ApiCallback apiCallback = new ApiCallback(new ChainCallback(2, new ValidateCallback(host, this.activity)));
        GetUrlRequest getUrlRequest = new GetUrlRequest(accessToken, "findPassword");

        ApiClient.client.execute(getUrlRequest).enqueue(apiCallback);
    }
}
