/*
 * Response of the omoji background upload, giving the uploaded video's URL and its size as a long,
 * with plain accessors for field mapping.
 */
package com.platform.account.userinfo.manager.api.bean;

import androidx.annotation.Keep;

@Keep
public class AcUserOmojiBgResponse {
    private long videoFileSize;
    private String videoFileUrl;

    public long getVideoFileSize() {
        return videoFileSize;
    }

    public String getVideoFileUrl() {
        return videoFileUrl;
    }

    public void setVideoFileSize(long videoFileSize) {
        this.videoFileSize = videoFileSize;
    }

    public void setVideoFileUrl(String videoFileUrl) {
        this.videoFileUrl = videoFileUrl;
    }
}
