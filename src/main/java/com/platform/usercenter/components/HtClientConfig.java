/*
 * Immutable settings for HtClient.init: context, server and static URLs, and a debug flag. They
 * are set through Builder, and the fields are package-private so HtClient reads mContext directly.
 * Unset URLs stay null and debug defaults to false; create copies the builder's current values, so
 * the builder can be changed and reused afterwards.
 */
package com.platform.usercenter.components;

import android.content.Context;

public final class HtClientConfig {
    final Context mContext;
    final String mServerUrl;
    final String mStaticUrl;
    final boolean mIsDebug;

    private HtClientConfig(Builder builder) {
        mContext = builder.mContext;
        mIsDebug = builder.mIsDebug;
        mServerUrl = builder.mServerUrl;
        mStaticUrl = builder.mStaticUrl;
    }

    public String getServerUrl() {
        return mServerUrl;
    }

    public String getStaticUrl() {
        return mStaticUrl;
    }

    public boolean isDebug() {
        return mIsDebug;
    }

    public static class Builder {
        private Context mContext;
        private boolean mIsDebug = false;
        private String mServerUrl;
        private String mStaticUrl;


        public Builder(Context context) {
            // Calling getApplicationContext means a null context throws here, and an Activity
            // passed in is not retained.
            mContext = context.getApplicationContext();
        }

        public HtClientConfig create() {
            return new HtClientConfig(this);
        }

        public Builder isDebug(boolean isDebug) {
            mIsDebug = isDebug;
            return this;
        }

        public Builder serverUrl(String serverUrl) {
            mServerUrl = serverUrl;
            return this;
        }

        public Builder staticUrl(String staticUrl) {
            mStaticUrl = staticUrl;
            return this;
        }
    }
}
