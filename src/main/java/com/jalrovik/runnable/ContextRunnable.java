package com.jalrovik.runnable;

import android.content.Context;

import com.jalrovik.account.id.AccountStdIdUtil;

/**
 * Work that needs only a Context, run off the calling thread. Kind 1 fills the open id request
 * headers (AccountStdIdUtil.fillHeaders).
 */
public final class ContextRunnable implements Runnable {
    public static final int KIND_FILL_OPEN_ID_HEADERS = 1;

    public final Context context;
    public final int kind;

    public ContextRunnable(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == KIND_FILL_OPEN_ID_HEADERS) {
            AccountStdIdUtil.fillHeaders(context);
        }
    }
}
