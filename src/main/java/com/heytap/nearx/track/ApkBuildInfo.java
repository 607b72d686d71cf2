package com.heytap.nearx.track;

import androidx.annotation.Nullable;

/**
 * Build and identity information the app hands to the track SDK at init. It travels to other
 * processes as JSON (see ApkBuildInfoExtKt).
 */
public interface ApkBuildInfo {

    /** Region of the build, e.g. "CN". */
    String getRegion();

    /** Upload area of the build. */
    TrackAreaCode getAreaCode();

    /** Client (device) id. */
    String getClientId();

    /** Local id read from storage, if any. */
    @Nullable
    String getLocalIdFromSD();

    /** Account SSOID, if signed in. */
    @Nullable
    String getSSOID();

    /** Open ids (udid, vaid, oaid), if known. */
    @Nullable
    OpenId getOpenId();
}
