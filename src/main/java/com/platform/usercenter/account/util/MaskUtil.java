/*
 * Masks e-mail addresses and phone numbers for display by keeping a few leading characters,
 * inserting asterisks and keeping the tail. Input that is null, too short or has no @ after the
 * first character is returned unchanged.
 */
package com.platform.usercenter.account.util;

import android.text.TextUtils;

/**
 * @Description 数据脱敏工具类
 */

public class MaskUtil {

    static public String maskEmail(String emailData) {
        if (!TextUtils.isEmpty(emailData)) {
            int atIndex = emailData.indexOf("@");
            if (atIndex > 0) {
                String prefix;
                if (atIndex > 2) {
                    prefix = emailData.substring(0, 2);
                } else {
                    prefix = emailData.substring(0, atIndex);
                }
                String postfix = emailData.substring(atIndex, emailData.length());
                emailData = new StringBuilder().append(prefix).append("***").append(postfix).toString();
            }
        }
        return emailData;
    }

    /**
     * 手机号码脱敏
     */
    static public String maskMobile(String mobileData) {
        if (!TextUtils.isEmpty(mobileData)) {
            int length = mobileData.length();
            // Needs more than five characters and keeps the first 3 and last 4. For example,
            // "13812345678" becomes "138****5678", and "123456" becomes "123****3456" because the
            // two kept parts overlap.
            if (length > 5) {
                StringBuilder sb = new StringBuilder(16);
                sb.append(mobileData.substring(0, 3)).append("****")
                        .append(mobileData.substring(length - 4));
                mobileData = sb.toString();
            }
        }
        return mobileData;
    }
}
