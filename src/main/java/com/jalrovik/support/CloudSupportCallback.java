package com.jalrovik.support;

public interface CloudSupportCallback {

    /**
     * cloud支持时
     *
     * @param isSupport 是否支持
     */
    void onSupportChanged(boolean isSupport);
}
