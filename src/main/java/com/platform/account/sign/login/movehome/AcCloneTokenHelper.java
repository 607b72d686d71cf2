/*
 * Keeps a token cloned from a previous account in shared preferences, together with its save time,
 * a trace id and a quick-setup flag, behind a lazily created singleton. clearCloneToken resets all
 * four keys to empty, zero or false, and getCloneTokenTime runs that reset itself whenever the
 * stored time is not positive.
 */
package com.platform.account.sign.login.movehome;

import android.content.Context;

import com.platform.account.base.utils.preference.SPreferenceCommonHelper;

/**
 * Token 克隆相关，留给ac用的。
 */
public class AcCloneTokenHelper {
    private static final String TAG = "AcCloneTokenHelper";

    private AcCloneTokenHelper() {
    }

    public static AcCloneTokenHelper getInstance() {
        // The holder class is loaded on first use, which gives lazy, thread-safe creation through
        // class initialization.
        return SingleHolder.INSTANCE;
    }


    /**
     * 清除克隆的token
     */
    public void clearCloneToken(Context context) {
        SPreferenceCommonHelper.put(context, "key_move_home_access_token", "");
        SPreferenceCommonHelper.put(context, "key_move_home_save_token_time", 0L);
        SPreferenceCommonHelper.put(context, "key_move_home_biz_trace_id", "");
        SPreferenceCommonHelper.put(context, "key_move_home_is_quick_setup", false);
    }

    /**
     * 获取上一个账户存的token
     */
    public String getCloneToken(Context context) {
        return SPreferenceCommonHelper.get(context, "key_move_home_access_token", "");
    }


    public long getCloneTokenTime(Context context) {
        long time = SPreferenceCommonHelper.get(context, "key_move_home_save_token_time", 0L);
        // A zero or negative time, including the default when none was saved, wipes all clone
        // data; the value is still returned, so callers see it unchanged, for example 0.
        if (time <= 0) {
            clearCloneToken(context);
        }
        return time;
    }


    public boolean isCloneTokenFromQuick(Context context) {
        return SPreferenceCommonHelper.get(context, "key_move_home_is_quick_setup", false);
    }


    private static class SingleHolder {
        private static final AcCloneTokenHelper INSTANCE = new AcCloneTokenHelper();
    }
}
