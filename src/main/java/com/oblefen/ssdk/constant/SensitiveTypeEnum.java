/*
 * Catalogue of sensitive data types, each constant carrying a Chinese display description. Three
 * static lookups scan values() in declaration order: contain and getSensitiveTypeEnum match the
 * constant name exactly, and getEnumByDescp matches the description.
 */
package com.oblefen.ssdk.constant;

/**
 * 在此处定义敏感数据中具体敏感数据类型定义
 */
public enum SensitiveTypeEnum {
    Address("住址"),
    BankCard("银行卡号"),
    Degree("学位"),
    DriverLicense("驾驶证"),
    Education("学历"),
    Email("邮箱"),
    Gender("性别"),
    Guid("GUID"),
    Iccid("ICCID"),
    IdCard("身份证"),
    Imei("IMEI"),
    Ipv4("ipv4"),
    Ipv6("ipv6"),
    MacAddress("设备MAC地址"),
    MarriageHistory("婚史"),
    Meid("MEID"),
    Name("姓名"),
    OfficerId("军官证"),
    Phone("手机号码"),
    Passport("护照"),
    Password("密码"),
    Religion("宗教信仰"),
    Birthday("生日"),
    Geo_Exact("经纬度(精确)"),
    Geo_Rough("经纬度(粗略)"),
    Country("国籍"),
    Nation("民族"),
    SocialSecurityCard("社保卡"),
    HeadPortrait("头像"),
    WorkSpaces("工作单位"),
    SSOID("账号ID"),
    QQ("QQ号码"),
    IDFA("广告标示符"),
    IMSI("国际移动用户识别码"),
    HongKongIdCard("香港身份证"),
    AoMenIdCard("澳门身份证"),
    SingaporePhone("新加坡手机号码"),
    SingaporeIdCard("新加坡身份证"),
    USAPhone("美国电话号码"),
    bank_account_number("银行账号"),
    license_plate_number("车牌号"),
    Bank_Branch_Code("银行分支机构号"),
    Height("身高"),
    Weight("体重"),
    Age("年龄"),
    HeartRate("运动心率"),
    InsuranceId("保险账号"),
    CommonText("敏感文本"),
    CommonNumber("纯数字");

    /**
     * Human-readable label; every label in the list differs from the others, so the description
     * lookup finds at most one match.
     */
    private String descp;

    SensitiveTypeEnum(String descp) {
        this.descp = descp;
    }

    /**
     * Case-sensitive comparison with name(), so names such as bank_account_number or Geo_Exact
     * must be passed exactly as declared; a null or unknown name gives false.
     */
    public static boolean contain(String name) {
        SensitiveTypeEnum[] sste = SensitiveTypeEnum.values();
        boolean contained = false;
        for (SensitiveTypeEnum ste : sste) {
            if (ste.name().equals(name)) {
                contained = true;
                break;
            }
        }
        return contained;
    }

    /**
     * Returns null when no description matches, including for a null argument, since equals on a
     * non-null description is false for null.
     */
    public static SensitiveTypeEnum getEnumByDescp(String descp) {
        SensitiveTypeEnum sste = null;
        for (SensitiveTypeEnum ste : SensitiveTypeEnum.values()) {
            if (ste.getDescp().equals(descp)) {
                sste = ste;
                break;
            }
        }
        return sste;
    }

    /**
     * Unlike Enum.valueOf, an unknown or null name yields null instead of an exception, so callers
     * must check the result.
     */
    public static SensitiveTypeEnum getSensitiveTypeEnum(String name) {
        SensitiveTypeEnum sste = null;
        for (SensitiveTypeEnum ste : SensitiveTypeEnum.values()) {
            if (ste.name().equals(name)) {
                sste = ste;
                break;
            }
        }
        return sste;
    }

    public String getDescp() {
        return descp;
    }
}
