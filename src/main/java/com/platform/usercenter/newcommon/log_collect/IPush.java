package com.platform.usercenter.newcommon.log_collect;

/**
 * @Desc push service interface class
 */

public interface IPush {
    /**
     * this moethod is used to receive push message
     *
     * @param msg      raw message
     * @param upLoader upload class
     */
    void onRecvPushMsg(String msg, IUpLoad upLoader);
}
