package com.jalrovik.oaps;

import android.content.Context;

import com.fenrenia.oaps.api.callback.Callback;
import com.jalrovik.log.Logger2;

/**
 * Receives the OAPS client's answer to a started link and logs its code; the context that started
 * the link is kept with it.
 */
public final class OapsCallback extends Callback {

    private static final String TAG = "OapsWrapper";

    public final Context context;

    public OapsCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Response response) {
        if (response == null) {
            Logger2.warn(TAG, "oaps response is null");
            return;
        }
        Logger2.info(TAG, "oaps response code = " + response.getCode());
    }
}
