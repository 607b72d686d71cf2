/*
 * Mutable holder for one credential entry: an account, its pd value and a trace-type tag, set
 * through setters or the two-argument constructor. The string constants name credential states
 * (single, multiple, none), a dialog display and a save.
 */
package com.platform.usercenter.account.third.data;

public class GugeSmartLockBean {
    private String account;
    private String pd;
    private String autoTraceType;

    /**
     * Fixed labels for credential states and actions; nothing in this class reads them.
     */
    public static final String SINGLE_CEREDENTTIAL = "single_credential";
    public static final String MULTIPLE_CEREDENTTIAL = "multiple_credential";
    public static final String NOTHING_CEREDENTTIAL = "nothing_credential";
    public static final String SHOW_DAILOG = "show_dialog";
    public static final String SAVE_CEREDENTTIAL = "save_credential";


    public String getAccount() {
        return account;
    }

    public String getPd() {
        return pd;
    }

    public String getAutoTraceType() {
        return autoTraceType;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPd(String pd) {
        this.pd = pd;
    }

    public void setAutoTraceType(String autoTraceType) {
        this.autoTraceType = autoTraceType;
    }

    /**
     * Leaves autoTraceType null until setAutoTraceType is called.
     */
    public GugeSmartLockBean(String account, String pd) {
        this.account = account;
        this.pd = pd;
    }
    /**
     * All three fields start null.
     */
    public GugeSmartLockBean() {
    }
}
