/*
 * Immutable set of country selection options built through Builder. Each setter returns the
 * builder for chaining, and create copies the builder's current values into a new config, so later
 * builder changes do not reach configs already created. The three flags default to false. Brand
 * and region keep their defaults when given null or empty text.
 */
package com.platform.account.country.open;

import android.text.TextUtils;

import com.platform.account.base.utils.security.UCXor8Util;

/**
 * 国家选择Sdk配置文件
 *
 */
public final class SelectCountrySdkConfig {

    // 仅预先统计外部传入的参数有哪些，如有其他需求可自行添加。
    private final boolean isOpen; // 是否开放接入，默认为false
    private final boolean isExp; // 是否为出海版本，默认为false
    private final String mCurBrand; // 当前品牌名
    /**
     * The empty default is overwritten by the constructor, which always copies the builder's
     * region.
     */
    private String mCurRegion = ""; // 当前地区
    private final boolean mIsOverseaOp; // 默认为false

    public String getCurBrand() {
        return mCurBrand;
    }

    public String getCurRegion() {
        return mCurRegion;
    }

    public boolean isExp() {
        return isExp;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public boolean isOverseaOp() {
        return mIsOverseaOp;
    }

    /**
     * 初始化方法
     *
     * @param builder Builder
     */
    private SelectCountrySdkConfig(Builder builder) {
        this.isOpen = builder.isOpen;
        this.isExp = builder.isExp;
        this.mCurBrand = builder.mCurBrand;
        this.mCurRegion = builder.mCurRegion;
        this.mIsOverseaOp = builder.mIsOverseaOp;
    }

    /**
     * 初始参数Builder
     *
     */
    public static class Builder {

        /**
         * These defaults reach the config unless the matching setter is called before create.
         */
        private boolean isOpen = false;
        private boolean isExp = false;
        private String mCurBrand = UCXor8Util.encrypt("");
        private String mCurRegion = "";
        private boolean mIsOverseaOp = false;

        public Builder() {

        }

        public SelectCountrySdkConfig create() {
            return new SelectCountrySdkConfig(this);
        }

        /**
         * Null or empty text is ignored, so the earlier value stays; for example, curBrand("")
         * leaves the default brand in place.
         */
        public Builder curBrand(String curBrand) {
            if (!TextUtils.isEmpty(curBrand)) {
                this.mCurBrand = curBrand;
            }
            return this;
        }

        /**
         * Same rule as curBrand: null or empty text keeps the previous region, which is "" unless
         * set before.
         */
        public Builder curRegion(String curRegion) {
            if (!TextUtils.isEmpty(curRegion)) {
                this.mCurRegion = curRegion;

            }
            return this;
        }

        public Builder isExp(boolean isExp) {
            this.isExp = isExp;
            return this;
        }

        public Builder isOpen(boolean isOpen) {
            this.isOpen = isOpen;
            return this;
        }

        public Builder isOverseaOp(boolean isOverseaOp) {
            this.mIsOverseaOp = isOverseaOp;
            return this;
        }
    }
}
