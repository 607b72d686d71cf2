/*
 * Boot guide configuration: the outer class holds three feature flags, two agreement URLs and the
 * default switch states. The nested Request type holds brand, device model, OS version and an exp
 * flag.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

@Keep
public class CloudBootGuideConfig {
    /**
     * All three flags default to false when not set, so a missing value reads as the feature being
     * off.
     */
    public boolean openGuidePage;
    public boolean openDoubleCheck;
    public boolean openAccountDoubleCheck;
    public String userAgreementUrl;
    public String privacyAgreementUrl;
    /**
     * functionDefaultSwitchVO stays null if never set, and toString then prints null instead of
     * failing.
     */
    public CloudDefaultSwitch functionDefaultSwitchVO;

    @Override
    public String toString() {
        return "CloudBootGuideConfig{" +
                "openGuidePage=" + openGuidePage +
                ", openDoubleCheck=" + openDoubleCheck +
                ", openAccountDoubleCheck=" + openAccountDoubleCheck +
                ", userAgreementUrl='" + userAgreementUrl + '\'' +
                ", privacyAgreementUrl='" + privacyAgreementUrl + '\'' +
                ", functionDefaultSwitchVO=" + functionDefaultSwitchVO +
                '}';
    }

    /**
     * Request fields do not depend on the outer config; they start as null strings and false.
     */
    @Keep
    public static class Request {
        public String brand;
        public String deviceBuildModel;
        public String osVersion;
        public boolean exp;

        @Override
        public String toString() {
            return "CloudBootGuideConfig.Request{" +
                    "brand='" + brand + '\'' +
                    ", deviceBuildModel='" + deviceBuildModel + '\'' +
                    ", osVersion='" + osVersion + '\'' +
                    ", exp=" + exp +
                    '}';
        }
    }
}
