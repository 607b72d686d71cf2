/*
 * Looks up the old secondary token inside a ComputeTask, using the ICoreProvider found through
 * CallbackHelper.getProvider, and exposes the result as LiveData. The value is an empty string
 * when no provider is found.
 */
package com.jalrovik.account;

import androidx.lifecycle.LiveData;

import com.jalrovik.app.AppContext;
import com.jalrovik.dialog.CallbackHelper;
import com.jalrovik.task.ComputeTask;
import com.platform.account.api.ICoreProvider;

public final class SecondaryTokenProvider {

    public static LiveData<String> getOldSecondaryTokenLiveData() {
        return new ComputeTask() {
            @Override
            public final Object compute() {
                String value = "";
                ICoreProvider editor = (ICoreProvider) CallbackHelper.getProvider(ICoreProvider.class);
                if (editor != null) {
                    value = editor.getOldSecondaryToken(AppContext.Holder.INSTANCE.context);
                }
                return value;
            }
        }.getLiveData();
    }
}
