/*
 * Callback that receives a numeric status code together with a message from a log protocol.
 */
package com.jalrovik.logan;

/**
 * 描述：协议状态回调
 */
public interface ProtocolStatusListener {
    void onStatus(int statusCode, String message);
}
