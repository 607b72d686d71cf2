/*
 * Supplies the server base URL for each environment. Each private getter returns
 * UCXor8Util.encrypt applied to a fixed string literal. The three package-private getters choose
 * the oversea or China variant by BuildFlags.OVERSEA, for release, test1 or test3.
 */
package com.platform.oms.net;

import com.platform.account.base.utils.security.UCXor8Util;
import com.jalrovik.config.BuildFlags;

/**
 * 网络 server url 地址
 *
 */
class BaseUrlProvider {

    /**
     * 获取中国发布地址
     */
    private static String getChinaRelease() {
        // The caller gets the result of UCXor8Util.encrypt on this literal, not the literal
        // itself, computed anew on each call.
        return UCXor8Util.encrypt("`||x{2''ixa%}k&`mq|ixegja&kge'gi}|`'");
    }

    /**
     * 获取中国 test1 环境地址
     */
    private static String getChinaTest1() {
        return UCXor8Util.encrypt("`||x{2''}k%gi}|`%|m{|&\u007fifqgd&kge'");
    }

    /**
     * 获取中国 test3 环境地址
     */
    private static String getChinaTest3() {
        return UCXor8Util.encrypt("`||x{2''}k;%gi}|`%|m{|&\u007fifqgd&kge'");
    }

    /**
     * 获取海外发布地址
     */
    private static String getOverseaRelease() {
        return UCXor8Util.encrypt("`||x{2''}k%ixa%od&`mq|ixegjadm&kge'gi}|`'");
    }

    /**
     * 获取海外 test1 环境地址
     */
    private static String getOverseaTest1() {
        return UCXor8Util.encrypt("`||x{2''}k%g~mz{mi%gi}|`%|m{|&\u007fifqgd&kge'");
    }

    /**
     * 获取海外 test3 环境地址
     */
    private static String getOverseaTest3() {
        return UCXor8Util.encrypt("`||x{2''}k;%g~mz{mi%gi}|`%|m{|&\u007fifqgd&kge'");
    }

    /**
     * 获取发布环境的URL地址
     */
    static String getRelease() {
        // The flag is read on every call, so nothing is cached here; RetrofitHelper.getBaseUrl
        // picks which of these three getters runs.
        return BuildFlags.OVERSEA ? getOverseaRelease() : getChinaRelease();
    }

    /**
     * 获取 test1 环境的URL地址
     */
    static String getTest1() {
        return BuildFlags.OVERSEA ? getOverseaTest1() : getChinaTest1();
    }

    /**
     * 获取 test3 环境的URL地址
     */
    static String getTest3() {
        return BuildFlags.OVERSEA ? getOverseaTest3() : getChinaTest3();
    }
}
