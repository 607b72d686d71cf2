/*
 * Exposes two helpers to the dynamic UI's Lua scripts through the bridge annotations. One parses a
 * decimal string into a long. The other gives the milliseconds between an epoch time in
 * milliseconds and a "yyyy-MM-dd HH:mm:ss" date string.
 */
package com.platform.usercenter.vip.utils.dynamicui;

import android.text.TextUtils;

import com.jalrovik.log.Logger2;
import com.heytap.nearx.dynamicui.DynamicLuaBridge;
import com.heytap.nearx.dynamicui.DynamicLuaMethod;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;
import com.platform.usercenter.basic.annotation.Keep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@Keep
@DynamicLuaBridge(className = "DyCustomUtil")
public class DyCustomUtil implements IDynamicLuaBridgeExecutor {

    /**
     * lua转长整型工具
     */
    @DynamicLuaMethod
    public long stringToLong(String value) {
        // Null or empty input gives 0 instead of throwing, but non-numeric text still makes
        // Long.valueOf throw NumberFormatException back to the caller.
        if (TextUtils.isEmpty(value)) {
            return 0;
        } else {
            return Long.valueOf(value);
        }

    }

    /**
     * 减法时间计算
     * @param after 后面的时间  格式yyyy-MM-dd HH:mm:ss
     * @return 相差毫秒数
     */
    @DynamicLuaMethod
    public long subTime(long startTime, String after) {
        long afterTime;
        long subResult = 0;
        try {
            // A new formatter is built on each call and parses in the default time zone. For
            // example, if after parses to 10,000 ms and startTime is 4,000, the result is 6,000;
            // it is negative when after is the earlier time.
            SimpleDateFormat simpledateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date date = simpledateformat.parse(after);
            afterTime = date.getTime();
            Logger2.info("endTime = " + afterTime + " startTime = " + startTime);
            subResult = afterTime - startTime;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return subResult;
    }

    @Keep
    public interface DelayCallback {
        void callback();
    }
}
