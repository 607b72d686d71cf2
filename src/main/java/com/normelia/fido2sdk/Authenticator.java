/*
 * Describes an authenticator by its type, AAGUID, user verification method, security level and
 * platform, plus version strings that can be set after construction. Each of the three nested
 * enums maps a short code string to a constant. Their lookup methods turn a code back into a
 * constant and fall back to NULL when nothing matches.
 */
package com.normelia.fido2sdk;

/**
 * 身份验证器
 */
public abstract class Authenticator {

    public enum Platform {
        GOOGLE("0000"),
        HUAWEI("0100"),
        VIVO("0200"),
        OPPO("0300"),
        HONOR("0400"),
        XIAOMI("0500"),
        MEIZU("0600"),
        XINGJI("0700"),
        NIO("0800"),
        NULL("");

        private final String value;

        Platform(String value) {
            this.value = value;
        }

        /**
         * Scans values() in order and returns the first constant whose code equals value; a null
         * value equals no code, so it yields NULL, as does any unknown code.
         */
        public static Platform getManufacture(String value) {
            for (Platform e : Platform.values()) {
                if (e.value.equals(value))
                    return e;
            }
            return NULL;
        }
    }

    public enum SecurityLevel {
        SE("0001"),
        TEE("0002"),
        KEYSTORE("0003"),
        NULL("");

        private final String value;

        SecurityLevel(String value) {
            this.value = value;
        }

        /**
         * Same linear lookup as Platform.getManufacture, so a code outside the listed ones returns
         * NULL instead of throwing.
         */
        public static SecurityLevel getSecurityLevel(String value) {
            for (SecurityLevel e : SecurityLevel.values()) {
                if (e.value.equals(value))
                    return e;
            }
            return NULL;
        }
    }

    public enum UVM {
        SILENT("0000"),
        FINGERPRINT("0001"),
        FACE("0002"),
        PIN("0003"),
        NULL("");

        private final String value;

        UVM(String value) {
            this.value = value;
        }

        /**
         * Same linear lookup; a null or unknown code returns NULL.
         */
        public static UVM getUVM(String value) {
            for (UVM e : UVM.values()) {
                if (e.value.equals(value))
                    return e;
            }
            return NULL;
        }
    }

    public Authenticator(String authType, String aaguid, UVM uvm, SecurityLevel securityLevel, Platform platform) {
        this.authType = authType;
        this.aaguid = aaguid;
        this.uvm = uvm;
        this.securityLevel = securityLevel;
        this.platform = platform;
    }

    /**
     * AAGUID
     */
    public final String aaguid;

    /**
     * 支持的身份认证方式
     */
    public final UVM uvm;

    /**
     * 本机平台
     */
    public final Platform platform;

    /**
     * 安全等级
     */
    public final SecurityLevel securityLevel;

    /**
     * 认证类型
     */
    public final String authType;

    /**
     * 客户端版本
     */
    public String clientVersion;

    /**
     * TA版本
     */
    public String taVersion;

    /**
     * The constructor does not set clientVersion and taVersion, so they print as null until
     * assigned.
     */
    @Override
    public final String toString() {
        return "Authenticator{" +
                "aaguid='" + aaguid + '\'' +
                ", uvm=" + uvm +
                ", platform=" + platform +
                ", securityLevel=" + securityLevel +
                ", authType='" + authType + '\'' +
                ", clientVersion=" + clientVersion +
                ", taVersion=" + taVersion +
                '}';
    }
}
