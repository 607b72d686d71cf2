/*
 * Mutable holder for a user's service availability: one flag for whether any service exists, three
 * per-service support flags, and an int icon value for each of those three services, all set and
 * read through plain accessors.
 */
package com.platform.usercenter.data;

/**
 * No constructor sets anything, so every flag starts false and every icon 0 until a setter runs;
 * nothing here ties hasService to the three support flags, so callers keep them consistent
 * themselves.
 */
public class LocalServiceEntity {

    /**
     * User has any service
     */
    private boolean hasService;

    /**
     * Support find phone
     */
    private boolean supportFindPhone;

    /**
     * Support cloud
     */
    private boolean supportCloud;

    /**
     * Support family share
     */
    private boolean supportFamilyShare;


    /**
     * Each icon pairs with the support flag of the same service and stays 0 until its setter is
     * called.
     */
    private int findPhoneIcon;
    private int cloudIcon;
    private int familyShareIcon;

    public int getCloudIcon() {
        return cloudIcon;
    }

    public int getFamilyShareIcon() {
        return familyShareIcon;
    }

    public int getFindPhoneIcon() {
        return findPhoneIcon;
    }

    public boolean isHasService() {
        return hasService;
    }

    public boolean isSupportCloud() {
        return supportCloud;
    }

    public boolean isSupportFamilyShare() {
        return supportFamilyShare;
    }

    public boolean isSupportFindPhone() {
        return supportFindPhone;
    }

    public void setCloudIcon(int cloudIcon) {
        this.cloudIcon = cloudIcon;
    }

    public void setFamilyShareIcon(int familyShareIcon) {
        this.familyShareIcon = familyShareIcon;
    }

    public void setFindPhoneIcon(int findPhoneIcon) {
        this.findPhoneIcon = findPhoneIcon;
    }

    public void setHasService(boolean hasService) {
        this.hasService = hasService;
    }

    public void setSupportCloud(boolean supportCloud) {
        this.supportCloud = supportCloud;
    }

    public void setSupportFamilyShare(boolean supportFamilyShare) {
        this.supportFamilyShare = supportFamilyShare;
    }

    public void setSupportFindPhone(boolean supportFindPhone) {
        this.supportFindPhone = supportFindPhone;
    }
}
