/*
 * A plain data holder for one entrance entry: string constants for types and links, plus public
 * mutable fields with no behaviour of their own.
 */
package com.platform.usercenter.data;

import com.platform.account.base.utils.security.UCXor8Util;
import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class EntrancesResult {

    public static final String TYPE_WEB_EXT = "WEB_EXT";
    public static final String TYPE_SET_PASS = "SET_PASS";
    public static final String TYPE_MODIFY_PASS = "MODIFY_PASS";
    public static final String TYPE_SELF_FREEZE = "SELF_FREEZE";
    public static final String TYPE_SELF_UNFREEZE = "SELF_UNFREEZE";
    public static final String TYPE_TRUST_DEVICE_VALIDATE = "TRUST_DEVICE_VALIDATE";
    public static final String TYPE_ONLINE_DEVICE_VALIDATE = "ONLINE_DEVICE_VALIDATE";
    public static final String TYPE_LOGIN_RECORD = "LOGIN_RECORD";
    public static final String TYPE_TBIOMETRIC_LOCKSCREEN = "BIOMETRIC_LOCKSCREEN";

    public static final String URL_LOGIN_RECORD = "'}{mzWafng'dgoafWzmkgzl";
    /**
     * The extra_key_param value comes from UCXor8Util.encrypt at class initialization, so this
     * constant is not a compile-time constant and is not inlined into callers like the other
     * strings.
     */
    public static final String URL_TRUST_DEVICE = "intent:#Intent;action=com.platform.usercenter.intent.action.acount_web_loading;S.extra_key_param=" + UCXor8Util.encrypt("`||x2''}k;%`mq|ix%`=%|m{|&"+new String(new char[]{127})+"ifqgd&kge'{inm'kzmlajdmWlm~akm&`|ed")+";end";
    public static final String URL_ONLINE_DEVICE = "'}{mzWafng'dgoomlWlm~akmWnm|k`Wkglm";

    /**
     * There is no constructor, so fields are set by direct assignment and start as null.
     */
    public String type;
    public String serviceName;
    public String linkCode;
    public String icon;
    public String serviceNameCode;
    /**
     * Unlike the other fields, this one defaults to 0 rather than null when unset.
     */
    public int iconRes;
    public LinkDataAccount linkInfo;
    public String nodeId;
}
