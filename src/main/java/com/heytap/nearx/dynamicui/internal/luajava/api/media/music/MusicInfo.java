/*
 * A serializable description of one audio source: an address, an optional title, and a position
 * and duration that callers can fill in. Identity depends on the address alone, so instances can
 * be compared or used as hash keys to find the same track whatever its title or progress.
 */
package com.heytap.nearx.dynamicui.internal.luajava.api.media.music;

import com.heytap.nearx.dynamicui.DynamicOpenUse;

import java.io.Serializable;
import java.util.Objects;

@DynamicOpenUse
public class MusicInfo implements Serializable {
    /**
     * Null when the single-argument constructor is used.
     */
    private String mTitle;
    private String mAddress;
    /**
     * Plain holders, in whatever unit the caller stores; nothing here reads or updates them on its
     * own.
     */
    private int mCurrentPosition;
    private int mDuration;

    public MusicInfo(String address) {
        this.mAddress = address;
    }

    public MusicInfo(String title, String address) {
        this.mTitle = title;
        this.mAddress = address;
    }

    /**
     * Only the address is compared. For example, infos ("A", "x.mp3") and ("B", "x.mp3") are equal
     * even with different positions.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MusicInfo info = (MusicInfo) o;
        return Objects.equals(mAddress, info.mAddress);
    }

    public String getAddress() {
        return mAddress;
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    public int getDuration() {
        return mDuration;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Hashes only the address, consistent with equals.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mAddress);
    }

    public void setCurrentPosition(int currentPosition) {
        this.mCurrentPosition = currentPosition;
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    @Override
    public String toString() {
        // The label reads MediaInfo, not MusicInfo, which matters when searching logs.
        return "MediaInfo{" +
                "mTitle='" + mTitle + '\'' +
                ", mAddress='" + mAddress + '\'' +
                ", mCurrentPosition=" + mCurrentPosition +
                ", mDuration=" + mDuration +
                '}';
    }
}
