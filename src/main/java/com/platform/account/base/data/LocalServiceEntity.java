/*
 * Mutable holder for the state of three local services: family share, find phone and cloud. Each
 * service has an int icon and a support flag; family share and cloud also have a has flag. A
 * separate hasService flag is stored as well, and every value stays 0 or false until set.
 */
package com.platform.account.base.data;

import androidx.annotation.Keep;

@Keep
public class LocalServiceEntity {
    /**
     * The icon values are plain ints with no checks; 0 means unset.
     */
    private int familyShareIcon;
    private int findPhoneIcon;
    private int cloudIcon;

    private boolean supportFamilyShare;
    private boolean hasFamilyShare;

    /**
     * Find phone has only a support flag, with no matching has flag.
     */
    private boolean supportFindPhone;

    private boolean supportCloud;
    private boolean hasCloud;

    /**
     * Not derived from the per-service flags; it keeps whatever setHasService last stored.
     */
    private boolean hasService;

    public LocalServiceEntity() {
    }

    public int getFamilyShareIcon() {
        return familyShareIcon;
    }

    public int getFindPhoneIcon() {
        return findPhoneIcon;
    }

    public boolean isHasFamilyShare() {
        return hasFamilyShare;
    }

    public boolean isSupportFamilyShare() {
        return supportFamilyShare;
    }

    public boolean isSupportFindPhone() {
        return supportFindPhone;
    }

    public void setFamilyShareIcon(int familyShareIcon) {
        this.familyShareIcon = familyShareIcon;
    }

    public void setFindPhoneIcon(int findPhoneIcon) {
        this.findPhoneIcon = findPhoneIcon;
    }

    public void setHasFamilyShare(boolean hasFamilyShare) {
        this.hasFamilyShare = hasFamilyShare;
    }

    public void setSupportFamilyShare(boolean supportFamilyShare) {
        this.supportFamilyShare = supportFamilyShare;
    }

    public void setSupportFindPhone(boolean supportFindPhone) {
        this.supportFindPhone = supportFindPhone;
    }

    public boolean isSupportCloud() {
        return supportCloud;
    }

    public int getCloudIcon() {
        return cloudIcon;
    }

    public boolean isHasCloud() {
        return hasCloud;
    }

    public void setCloudIcon(int cloudIcon) {
        this.cloudIcon = cloudIcon;
    }

    public void setHasCloud(boolean hasCloud) {
        this.hasCloud = hasCloud;
    }

    public void setSupportCloud(boolean supportCloud) {
        this.supportCloud = supportCloud;
    }

    public boolean isHasService() {
        return hasService;
    }

    public void setHasService(boolean hasService) {
        this.hasService = hasService;
    }
}
