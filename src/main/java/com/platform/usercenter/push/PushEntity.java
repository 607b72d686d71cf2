package com.platform.usercenter.push;

import org.json.JSONObject;

import java.util.List;

/**
 * Push messages of the user centre as they arrive from the push service.
 */
public class PushEntity {

    /**
     * A user-centre (custom) message: its type and content, and the audience it is meant for (login state, related
     * account, minimum ROM and app versions, brand, countries).
     */
    public static class CustomMsg {
        public String pushType;
        public JSONObject pushContent;
        public String loginStatus;
        public String relatedSsoid;
        public int minOsRomVersion;
        public int minAppVersion;
        public String brand;
        public List<String> countries;
    }
}
