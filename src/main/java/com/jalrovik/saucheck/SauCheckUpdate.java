package com.jalrovik.saucheck;

import android.content.Context;
import android.os.AsyncTask;

import com.jalrovik.sauhelper.SauHelper;
import com.jalrovik.util2.CommonUtils;

/**
 * SAU update check that runs without the SAU service. Its check task asks the SAU app; with no
 * SAU app present the task finds no update.
 */
public final class SauCheckUpdate {
    public final Context context;
    public final SauHelper helper;
    public Object checkListener;
    public int updateType;
    public String packageName;
    public CommonUtils commonUtils;
    public Object downloadListener;
    public Object installListener;

    public SauCheckUpdate(Context context, SauHelper helper) {
        this.context = context;
        this.helper = helper;
    }

    public final class CheckTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return helper.isSupportSau();
        }
    }
}
