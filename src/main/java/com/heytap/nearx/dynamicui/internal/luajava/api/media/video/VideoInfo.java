package com.heytap.nearx.dynamicui.internal.luajava.api.media.video;

import com.heytap.nearx.dynamicui.DynamicOpenUse;

import java.io.Serializable;
import java.util.Objects;

/**
 * Playback description keyed by its address alone; title, size, position and duration are carried
 * along but play no part in identity.
 */
@DynamicOpenUse
public class VideoInfo implements Serializable {
    private String mTitle;
    private String mAddress;
    private int mVideoHeight;
    private int mVideoWidth;
    /**
     * Position and duration are in milliseconds, as reported by MediaPlayer, and stay 0 until
     * playback writes them.
     */
    private int mCurrentPosition;
    private int mDuration;

    /**
     * Instantiates a new Video info.
     *
     * @param mAddress the m address
     */
    public VideoInfo(String mAddress) {
        this.mAddress = mAddress;
    }

    /**
     * Instantiates a new Video info.
     *
     * @param mTitle   the m title
     * @param mAddress the m address
     */
    public VideoInfo(String mTitle, String mAddress) {
        this.mTitle = mTitle;
        this.mAddress = mAddress;
    }

    /**
     * Two infos are equal when their addresses match, even if position, size or title differ, so a
     * collection treats the same address as one entry.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        VideoInfo mediaInfo = (VideoInfo) o;
        return Objects.equals(mAddress, mediaInfo.mAddress);
    }

    /**
     * Gets m address.
     *
     * @return the m address
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * Gets m current position.
     *
     * @return the m current position
     */
    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    /**
     * Gets m duration.
     *
     * @return the m duration
     */
    public int getDuration() {
        return mDuration;
    }

    /**
     * Gets m title.
     *
     * @return the m title
     */
    public String getTitle() {
        return mTitle;
    }

    /**
     * Gets m video height.
     *
     * @return the m video height
     */
    public int getVideoHeight() {
        return mVideoHeight;
    }

    /**
     * Gets m video width.
     *
     * @return the m video width
     */
    public int getVideoWidth() {
        return mVideoWidth;
    }

    /**
     * Hashes only the address to stay consistent with equals; adding a field here without adding
     * it to equals would break hashed collections.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mAddress);
    }

    /**
     * Sets m current position.
     *
     * @param mCurrentPosition the m current position
     */
    public void setCurrentPosition(int mCurrentPosition) {
        this.mCurrentPosition = mCurrentPosition;
    }

    /**
     * Sets m duration.
     *
     * @param mDuration the m duration
     */
    public void setDuration(int mDuration) {
        this.mDuration = mDuration;
    }

    /**
     * Sets m video height.
     *
     * @param mVideoHeight the m video height
     */
    public void setVideoHeight(int mVideoHeight) {
        this.mVideoHeight = mVideoHeight;
    }

    /**
     * Sets m video width.
     *
     * @param mVideoWidth the m video width
     */
    public void setVideoWidth(int mVideoWidth) {
        this.mVideoWidth = mVideoWidth;
    }

    @Override
    public String toString() {
        // The label reads "MediaInfo" rather than the class name, so log searches must use that
        // prefix.
        final StringBuilder sb = new StringBuilder("MediaInfo{");
        sb.append("mTitle='").append(mTitle).append('\'');
        sb.append(", mAddress='").append(mAddress).append('\'');
        sb.append(", mVideoHeight=").append(mVideoHeight);
        sb.append(", mVideoWidth=").append(mVideoWidth);
        sb.append(", mCurrentPosition=").append(mCurrentPosition);
        sb.append(", mDuration=").append(mDuration);
        sb.append('}');
        return sb.toString();
    }
}
