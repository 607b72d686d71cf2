/*
 * Models a security scan report: an overall status and score, plus a list of sections. Each
 * section has a header, a list of body rows and a footer. A body row's kind is a type string, for
 * which SecurityScanBody offers three constants. A row can also hold switches, whose own type
 * strings have two constants. Links are carried as LinkDataAccount objects.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.account.proxy.entity.LinkDataAccount;
import com.platform.usercenter.basic.annotation.Keep;

import java.util.List;

@Keep
public class ScanDetailsResult {

    public String status;
    public int score;

    public List<ScanDetail> scanResults;

    @Keep
    public static class ScanDetail {
        public SecurityScanHeader header;
        public List<SecurityScanBody> body;
        public SecurityScanFoot foot;
    }

    @Keep
    public static class SecurityScanHeader {
        public String icon;
        public String title;
        public String subTitle;
    }

    @Keep
    public static class SecurityScanBody {
        /**
         * type is a plain String, so a value other than these three constants is stored as it
         * arrives; nothing here rejects it.
         */
        public static final String SECURITY_ACTIVITY = "SECURITY_ACTIVITY";
        public static final String SECURITY_ITEM = "SECURITY_ITEM";
        public static final String ONLINE_DEVICE = "ONLINE_DEVICE";

        public String type;
        public int weight;

        public String icon;
        public String title;
        public String subTitle;
        public LinkDataAccount linkInfo;
        public String buttonText;

        public boolean shouldSetPass;

        public String date;
        public String displayDate;

        public boolean currentDevice;
        public String deviceId;
        public List<SecurityScanSwitch> switches;
    }

    @Keep
    public static class SecurityScanSwitch {
        /**
         * As with body rows, a switch type outside these two constants is kept unchanged.
         */
        public static final String TRUST_DEVICE = "TRUST_DEVICE";
        public static final String FIND_PHONE = "FIND_PHONE";

        public String type;
        public boolean switchStatus;
        public String switchText;
        public LinkDataAccount linkInfo;
    }

    @Keep
    public static class SecurityScanFoot {
        public String linkText;
        public LinkDataAccount linkInfo;
    }

}
