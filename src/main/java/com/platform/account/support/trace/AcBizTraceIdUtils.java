/*
 * Builds random business trace IDs. Each ID is a domain prefix followed by a UUID with its hyphens
 * removed and its letters lower-cased.
 */
package com.platform.account.support.trace;

import java.util.UUID;

/**
 * @Description: 自定义生成BizTraceId规则
 */
public class AcBizTraceIdUtils {

    /**
     * 旧账号中心走的逻辑
     */
    public static String createOldRandomBizTraceId() {
        // The 36-character UUID string loses its 4 hyphens and becomes 32 lowercase hex
        // characters. The result here is therefore "old_" plus those 32 characters.
        return "old_" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * user center 走的统一规则
     */
    public static String createUserCenterRandomBizTraceId() {
        // The five builders differ only in their prefix, so the text before the first underscore
        // shows which domain created the ID.
        return "uc_" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * 游戏域 走的统一规则
     */
    public static String createGameRandomBizTraceId() {
        return "game_" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * opauth 走的统一规则
     */
    public static String createOpAuthRandomBizTraceId() {
        return "opauth_" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    /**
     * teenage 走的统一规则
     */
    public static String createTeenageRandomBizTraceId() {
        return "teenage_" + UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

}
