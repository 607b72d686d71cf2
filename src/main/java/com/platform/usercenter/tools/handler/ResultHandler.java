package com.platform.usercenter.tools.handler;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Receives results on the main thread, typically as the target of a {@link android.os.Messenger}
 * that another component replies to. A reply carries its result as the single value of the
 * message's data bundle (or, without data, as {@link Message#obj}); that value is handed to
 * {@link #onResult}.
 *
 * @param <RESULT> type of the result
 */
public abstract class ResultHandler<RESULT> extends Handler {

    protected ResultHandler() {
        super(Looper.getMainLooper());
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        Object result = msg.obj;
        Bundle data = msg.peekData();
        if (data != null && !data.isEmpty()) {
            data.setClassLoader(ResultHandler.class.getClassLoader());
            result = data.get(data.keySet().iterator().next());
        }
        onResult((RESULT) result);
    }

    /** A result arrived; null when the reply carried none. */
    public abstract void onResult(RESULT result);
}
