/*
 * Contract for deleting stored files older than a threshold given in days.
 */
package com.platform.usercenter.newcommon.log_collect;

public interface IclearFile {
    void clear(int maxThresholdDays);
}
