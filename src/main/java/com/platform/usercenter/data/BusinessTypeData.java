/*
 * Describes the business context of a page: a group, where it was entered from, whether it is a
 * half-login page, and a user trace id. Values are collected on the nested Builder, by either its
 * fluent methods or its plain setters, and create() copies them into a new instance. The outer
 * class declares no accessors of its own.
 */
package com.platform.usercenter.data;

import com.platform.usercenter.basic.annotation.Keep;

@Keep
public final class BusinessTypeData {

    private String group;
    private String fromType;//startPath,URL
    private boolean isHalfLogin;// 是否是半登录态页面
    private String userTraceId;
    /**
     * Reads each value through the builder's getters at the moment create() runs, so builder
     * changes made afterwards do not affect this instance.
     */
    private BusinessTypeData(Builder builder) {
        group = builder.getGroup();
        fromType = builder.getFromType();
        isHalfLogin = builder.isHalfLogin();
        userTraceId = builder.getUserTraceId();
    }

    public static final class Builder {
        private String group;
        private String fromType;
        private boolean isHalfLogin ;
        private String userTraceId;
        /**
         * Each fluent method delegates to the matching setter, so both styles write the same field
         * and can be mixed freely.
         */
        public final Builder group(String group){
            setGroup(group);
            return this;
        }

        public final Builder fromType(String fromType) {
            setFromType(fromType);
            return this;
        }

        public final Builder userTraceId(String userTraceId) {
            setUserTraceId(userTraceId);
            return this;
        }

        /**
         * Overloads the getter isHalfLogin(); the boolean argument selects this fluent setter,
         * which returns the Builder.
         */
        public final Builder isHalfLogin(boolean halfLogin) {
            setHalfLogin(halfLogin);
            return this;
        }

        /**
         * Each call returns a new instance, so one builder can be reused to create several objects
         * with shared values.
         */
        public final BusinessTypeData create(){
            return new BusinessTypeData(this);
        }

        /**
         * Get the group.
         */
        public final String getGroup() {
            return group;
        }

        /**
         * Set the group.
         */
        public final void setGroup(String group) {
            this.group = group;
        }

        /**
         * Get the fromType.
         */
        public final String getFromType() {
            return fromType;
        }

        /**
         * Set the fromType.
         */
        public final void setFromType(String fromType) {
            this.fromType = fromType;
        }

        /**
         * Get the isHalfLogin.
         */
        public final boolean isHalfLogin() {
            return isHalfLogin;
        }

        /**
         * Set the isHalfLogin.
         */
        public final void setHalfLogin(boolean halfLogin) {
            isHalfLogin = halfLogin;
        }

        /**
         * Get the userTraceId.
         */
        public final String getUserTraceId() {
            return userTraceId;
        }

        /**
         * Set the userTraceId.
         */
        public final void setUserTraceId(String userTraceId) {
            this.userTraceId = userTraceId;
        }
    }
}
