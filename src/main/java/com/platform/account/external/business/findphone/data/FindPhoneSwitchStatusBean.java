package com.platform.account.external.business.findphone.data;

import com.platform.account.external.business.findphone.AcFindPhoneConstant;

/**
 * What the account app learnt about the find-phone switch: the switch state (OPEN, CLOSE, or 0
 * when it could not be read), the old boolean switch, the account find-phone is bound to, and
 * the code, message and source of the answer. Code 200 marks a successful read.
 */
public class FindPhoneSwitchStatusBean {
    public static final int SUCCESS_CODE = 200;
    public static final int SWITCH_UNKNOWN = 0;

    private int switchStatus = SWITCH_UNKNOWN;
    private boolean findPhoneSwitchOld;
    private String ssoid;
    private String accountName;
    private int code;
    private String msg;
    private String infoFrom;

    /** A failed read: the switch state stays unknown. */
    public void setResult(int code, String msg, String infoFrom) {
        this.code = code;
        this.msg = msg;
        this.infoFrom = infoFrom;
    }

    /** A read that yielded a switch state but no bound account. */
    public void setResult(int switchStatus, int code, String msg, String infoFrom) {
        this.switchStatus = switchStatus;
        this.findPhoneSwitchOld = switchStatus == AcFindPhoneConstant.OPEN;
        setResult(code, msg, infoFrom);
    }

    /** A provider answer that only carries the old boolean switch. */
    public void setResult(boolean findPhoneSwitchOld, String ssoid, String accountName, int code,
                          String msg, String infoFrom) {
        setResult(findPhoneSwitchOld, ssoid, accountName, code, msg,
                findPhoneSwitchOld ? AcFindPhoneConstant.OPEN : AcFindPhoneConstant.CLOSE, infoFrom);
    }

    /** A provider answer that carries the switch state as well as the old boolean switch. */
    public void setResult(boolean findPhoneSwitchOld, String ssoid, String accountName, int code,
                          String msg, int switchStatus, String infoFrom) {
        this.findPhoneSwitchOld = findPhoneSwitchOld;
        this.ssoid = ssoid;
        this.accountName = accountName;
        this.switchStatus = switchStatus;
        setResult(code, msg, infoFrom);
    }

    /** Copies every field of other. */
    public void setResult(FindPhoneSwitchStatusBean other) {
        if (other == null) {
            return;
        }
        this.switchStatus = other.switchStatus;
        this.findPhoneSwitchOld = other.findPhoneSwitchOld;
        this.ssoid = other.ssoid;
        this.accountName = other.accountName;
        this.code = other.code;
        this.msg = other.msg;
        this.infoFrom = other.infoFrom;
    }

    public boolean isSuccess() {
        return code == SUCCESS_CODE;
    }

    public boolean isSwitchRealOpen() {
        return switchStatus == AcFindPhoneConstant.OPEN;
    }

    public boolean isSwitchRealClose() {
        return switchStatus == AcFindPhoneConstant.CLOSE;
    }

    public int getSwitchStatus() {
        return switchStatus;
    }

    public boolean getFindPhoneSwitchOld() {
        return findPhoneSwitchOld;
    }

    public String getSsoid() {
        return ssoid;
    }

    public String getAccountName() {
        return accountName;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getInfoFrom() {
        return infoFrom;
    }

    @Override
    public String toString() {
        return "FindPhoneSwitchStatusBean{switchStatus=" + switchStatus + ", findPhoneSwitchOld=" + findPhoneSwitchOld
                + ", code=" + code + ", msg='" + msg + "', infoFrom='" + infoFrom + "'}";
    }
}
