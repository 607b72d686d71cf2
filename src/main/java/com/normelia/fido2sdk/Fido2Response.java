/*
 * Holds the outcome of a FIDO2 operation: a message plus ResponseData with the affected credential
 * id, the generated value, and the attribute and extension maps. Operation lists the four kinds of
 * request that Fido2Sdk routes.
 */
package com.normelia.fido2sdk;

import java.util.Map;

/**
 * fido2操作结果
 */
public final class Fido2Response {

    public enum Operation {
        /**
         * 注册操作
         */
        REGISTRATION,

        /**
         * 验证操作
         */
        AUTHENTICATION,

        /**
         * 查询操作
         */
        QUERY,

        /**
         * 删除操作
         */
        DELETE,
    }

    public String message;

    public ResponseData data;

    public static final class ResponseData {
        /**
         * 被操作的凭证id
         */
        public String id;

        /**
         * 操作生成的数据
         */
        public String value;

        /**
         * 凭证属性（查询凭证）
         */
        public Map<String, Object> attributes;

        /**
         * 凭证扩展信息
         */
        public Map<String, Object> extensions;
    }
}
