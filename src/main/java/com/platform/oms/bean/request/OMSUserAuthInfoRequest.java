/*
 * Holds the process session id used to ask for user auth info. The constructor sets only that id,
 * so `isFromSdk` stays false until a caller assigns it.
 */
package com.platform.oms.bean.request;

public class OMSUserAuthInfoRequest {

    public String process_session_id;

    /**
     * 是否来自sdk的请求
     */
    public boolean isFromSdk;

    public OMSUserAuthInfoRequest(String process_session_id) {
        this.process_session_id = process_session_id;
    }

    @Override
    public String toString() {
        return "OMSUserAuthInfoRequest{" +
                "process_session_id='" + process_session_id + '\'' +
                ", isFromSdk=" + isFromSdk +
                '}';
    }
}
