/*
 * Counts entries and successes for one business app, identified by app id, key and package name. A
 * null identifier is stored as an empty string.
 */
package com.platform.account.ipc.beans;

import androidx.annotation.Keep;

@Keep
public class ProfileStaticsEvent {

    public int enterCount;

    public int successCount;

    public String bizAppId;
    public String bizAppKee;
    public String bizPkgName;

    public ProfileStaticsEvent(String bizAppId, String bizAppKee, int enterCount, int successCount, String bizPkgName) {
        if (bizAppId == null) {
            this.bizAppId = "";
        } else {
            this.bizAppId = bizAppId;
        }

        if (bizAppKee == null) {
            this.bizAppKee = "";
        } else {
            this.bizAppKee = bizAppKee;
        }

        if (bizPkgName == null) {
            this.bizPkgName = "";
        } else {
            this.bizPkgName = bizPkgName;
        }

        this.enterCount = enterCount;
        this.successCount = successCount;
    }

    /**
     * Synchronized on this object, so increments from several threads are not lost. Direct writes
     * to the public fields do not take this lock.
     */
    public synchronized void enterContAdd() {
        this.enterCount +=1;
    }

    public synchronized void successCountAdd() {
        this.successCount += 1;
    }
}
