/*
 * Collects the cloud and find-phone status beans as they arrive; isFinish turns true once both are
 * set, and the two open checks read each bean's flag.
 */
package com.platform.usercenter.data;

public class LogoutOberverFinishBean {

    private CloudStatusBean cloudStatusBean;
    private FindPhoneStatusBean findPhoneStatusBean;


    /**
     * True only when the bean is present and its flag equals exactly "1"; a null bean, a null flag
     * or any other string gives false, and findPhoneOpen follows the same rule.
     */
    public boolean cloudOpen() {
        if (cloudStatusBean != null) {
            return "1".equals(cloudStatusBean.getIsCloudOpen());
        }
        return false;
    }

    public boolean findPhoneOpen() {
        if (findPhoneStatusBean != null) {
            return "1".equals(findPhoneStatusBean.getIsFindPhoneOpen());
        }
        return false;
    }

    public boolean isFinish() {
        return cloudStatusBean != null && findPhoneStatusBean != null;
    }

    public CloudStatusBean getCloudStatusBean() {
        return cloudStatusBean;
    }

    public FindPhoneStatusBean getFindPhoneStatusBean() {
        return findPhoneStatusBean;
    }

    public void setCloudStatusBean(CloudStatusBean cloudStatusBean) {
        this.cloudStatusBean = cloudStatusBean;
    }

    public void setFindPhoneStatusBean(FindPhoneStatusBean findPhoneStatusBean) {
        this.findPhoneStatusBean = findPhoneStatusBean;
    }
}
