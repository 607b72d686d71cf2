/*
 * Describes which extra option the user picked next to a matched input box: clear, another login
 * method, or account management. The private constructor is reached only through the three
 * factories, each passing one of the constants. As a result, every instance answers true to
 * exactly one of the three select methods.
 */
package com.platform.account.sign.login.record.bean;

import androidx.annotation.Keep;

@Keep
public class AcSelectOtherBean {
    /**
     * Type markers used only inside this class; callers read them through the select methods,
     * never as raw strings.
     */
    private static final String select_type_clear = "select_type_clear";
    private static final String select_type_other = "select_type_other";
    private static final String select_type_manager_account = "select_type_manager_account";

    private final String selectType;
    private final String loginType;//匹配的输入框对应类型

    /**
     * Private, so selectType can only be one of the three constants and the equals checks below
     * never see an unknown value.
     */
    private AcSelectOtherBean(String selectType, String loginType) {
        this.selectType = selectType;
        this.loginType = loginType;
    }

    public static AcSelectOtherBean getClearBean(String loginType) {
        return new AcSelectOtherBean(select_type_clear, loginType);
    }

    public static AcSelectOtherBean getManagerBean(String loginType) {
        return new AcSelectOtherBean(select_type_manager_account, loginType);
    }

    public static AcSelectOtherBean getOtherBean(String loginType){
        return new AcSelectOtherBean(select_type_other, loginType);
    }

    public String getLoginType() {
        return loginType;
    }

    /**
     * Compares the constant against the field, which stays correct even if selectType were null.
     */
    public boolean selectClear() {
        return select_type_clear.equals(selectType);
    }   
    
    public boolean selectManagerAccount() {
        return select_type_manager_account.equals(selectType);
    }

    public boolean selectOtherLogin(){
        return select_type_other.equals(selectType);
    }
}
