/*
 * Summary figures for a backup card: a total size plus contact and photo counts, each zero unless
 * set.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudBootGuideBackupCard {
    public long size;
    public int contactNum;
    public int photoNum;

    @Override
    public String toString() {
        return "CloudBootGuideBackupCard{" +
                "size=" + size +
                ", contactNum=" + contactNum +
                ", photoNum=" + photoNum +
                '}';
    }

    /**
     * Request holds no fields at all.
     */
    @Keep
    public static class Request {

    }

}
