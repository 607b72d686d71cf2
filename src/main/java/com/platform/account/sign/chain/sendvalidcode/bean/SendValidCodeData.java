/*
 * Success data of a send-code request; the public code length defaults to 0, and toString reports
 * only that field.
 */
package com.platform.account.sign.chain.sendvalidcode.bean;

import androidx.annotation.Keep;

/**
 * Description: 发送验证码成功返回数据
 */
@Keep
public class SendValidCodeData {
    /**
     * 验证码长度，如：后台下发验证码长度，代表其输入几位
     */
    public int codeLength;

    @Override
    public String toString() {
        return "SendValidCodeData{" +
                "codeLength=" + codeLength +
                '}';
    }
}
