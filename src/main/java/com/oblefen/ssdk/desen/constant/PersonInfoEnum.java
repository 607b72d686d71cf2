/*
 * Personal data kinds, each with a Chinese description, with lookups by constant name or by that
 * description.
 */
package com.oblefen.ssdk.desen.constant;

public enum PersonInfoEnum {
    Address("地址")
    ,BankCard("银行卡号")
    ,Degree("学位")
    ,DriverLicense("驾驶证")
    ,Education("学历")
    ,Email("邮箱")
    ,Gender("性别")
    ,IdCard("身份证")
    ,MarriageHistory("婚史")
    ,Name("姓名")
    ,Nation("国籍")
    ,OfficerId("军官证")
    ,Phone("手机号码")
    ,Passport("护照")
    ,Password("密码")
    ,Religion("宗教信仰")
    ,Birthday("生日")
    ;

    private String descp;

    private PersonInfoEnum(String descp){
        this.descp = descp;
    }

    /**
     * Compares with name(), so contain("Phone") is true, while the description 手机号码 is not found
     * here.
     */
    public static boolean contain(String key){
        PersonInfoEnum[] values = values();
        for (PersonInfoEnum pie : values) {
            if(pie.name().equals(key)){
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match on the description, so 手机号码 returns Phone. No match, including a
     * null argument, gives null.
     */
    public static PersonInfoEnum getEnumByDescp(String descp){
        for(PersonInfoEnum pie:values()){
            if(pie.getDescp().equals(descp))
                return pie;
        }
        return null;
    }

    public String getDescp() {
        return descp;
    }
}
