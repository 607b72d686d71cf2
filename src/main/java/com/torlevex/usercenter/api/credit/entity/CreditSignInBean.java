/*
 * Holds one daily credit sign-in result: points earned, consecutive-day count, country, points
 * expired, a gift tip and today's sign-in flag. Fields are private with getters. Each setter
 * returns this, so values can be chained, for example new
 * CreditSignInBean().setAmount(5).setContinuousTimes(3).
 */
package com.torlevex.usercenter.api.credit.entity;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public class CreditSignInBean extends BaseResultDto{

    /**
     * 签到获取点数
     */
    private int amount;
    /**
     * 连续签到次数
     */
    private int continuousTimes;
    /**
     * 国家码
     */
    private String country;
    /**
     * 过期的点数
     */
    private int expiredAmount;
    /**
     * 累计签到获取积分提示
     */
    private String signGiftTips;
    /**
     * 今天签到状态。false=未签到；true=已签到
     */
    private boolean todayStatus;

    public int getAmount() {
        return amount;
    }

    public int getContinuousTimes() {
        return continuousTimes;
    }

    /**
     * Despite the method name, this getter reads, and setCountryZoneCode writes, the field named
     * country.
     */
    public String getCountryZoneCode() {
        return country;
    }

    public int getExpiredAmount() {
        return expiredAmount;
    }

    public String getSignGiftTips() {
        return signGiftTips;
    }

    /**
     * Until it is set, this is false, Java's default for boolean.
     */
    public boolean isTodayStatus() {
        return todayStatus;
    }

    public CreditSignInBean setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    public CreditSignInBean setContinuousTimes(int continuousTimes) {
        this.continuousTimes = continuousTimes;
        return this;
    }

    public CreditSignInBean setCountryZoneCode(String country) {
        this.country = country;
        return this;
    }

    public CreditSignInBean setExpiredAmount(int expiredAmount) {
        this.expiredAmount = expiredAmount;
        return this;
    }

    public CreditSignInBean setSignGiftTips(String signGiftTips) {
        this.signGiftTips = signGiftTips;
        return this;
    }

    public CreditSignInBean setTodayStatus(boolean todayStatus) {
        this.todayStatus = todayStatus;
        return this;
    }

}
