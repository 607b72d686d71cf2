package com.platform.usercenter.msgbox.ui.mvvm.viewmodel;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.jalrovik.net.ServiceCreator;
import com.platform.usercenter.account.net.UCNetworkManager;
import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.msgbox.api.MsgBoxApi;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.msgbox.entity.MessageWhiteListBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Message box view model: fetches the white list of the businesses that may post to the box and
 * keeps the last one received in the "msgbox_notice" preferences.
 */
public class MsgBoxViewModel extends ViewModel {

    private static final String TAG = "MsgBoxViewModel";
    public static final String SP_NAME = "msgbox_notice";
    public static final String KEY_WHITE_LIST = "white_list";

    public void requestWhiteList() {
        MsgBoxApi api;
        try {
            api = ServiceCreator.create(UCNetworkManager.getNetworkBuilder(HtClient.get().getConfig().getServerUrl())
                    .build().getRetrofit(), MsgBoxApi.class, "Account", "MsgBox");
        } catch (RuntimeException e) {
            Logger2.warn(TAG, "no network service for the white list: " + e.getMessage());
            return;
        }
        api.getWhiteList(new MessageWhiteListBean.Request()).enqueue(
                new Callback<CoreResponse<MessageWhiteListBean.WhiteListResult>>() {
                    @Override
                    public void onResponse(@NonNull Call<CoreResponse<MessageWhiteListBean.WhiteListResult>> call,
                                           @NonNull Response<CoreResponse<MessageWhiteListBean.WhiteListResult>> response) {
                        CoreResponse<MessageWhiteListBean.WhiteListResult> body = response.body();
                        Context context = AppContext.context;
                        if (body == null || body.data == null || context == null) {
                            Logger2.warn(TAG, "white list is empty");
                            return;
                        }
                        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit()
                                .putString(KEY_WHITE_LIST, new Gson().toJson(body.data)).apply();
                    }

                    @Override
                    public void onFailure(@NonNull Call<CoreResponse<MessageWhiteListBean.WhiteListResult>> call,
                                          @NonNull Throwable t) {
                        Logger2.warn(TAG, "white list failed: " + t.getMessage());
                    }
                });
    }
}
