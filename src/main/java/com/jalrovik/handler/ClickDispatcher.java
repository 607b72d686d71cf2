package com.jalrovik.handler;

import com.jalrovik.callbacks.ResponseCallback;
import com.jalrovik.log.LogUtil;

/**
 * Row-tap listener shared by several lists; kind picks what a tap does and fixes the type of
 * target.
 * <ul>
 * <li>22: row of the boot guide list of the BootGuideFragment2 held as target; the rows only
 * describe the account services, so a tap is logged and changes nothing.</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class ClickDispatcher implements ResponseCallback<Object> {
    private static final String TAG = "ClickDispatcher";

    public final int kind;
    public final Object target;

    public ClickDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onResponse(Object response) {
        if (kind == 22) {
            LogUtil.infoWithTag("AcBootGuideFragmentOS15", "boot guide item clicked");
            return;
        }
        LogUtil.infoWithTag(TAG, "onResponse: no handling for kind " + kind);
    }
}
