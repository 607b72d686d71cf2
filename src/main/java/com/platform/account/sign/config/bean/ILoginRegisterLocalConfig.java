package com.platform.account.sign.config.bean;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;

import java.util.Map;

/**
 * Local behaviour for one login/register type id, combined with the server config in
 * LoginRegisterTypeConfig.
 */
@Keep
public interface ILoginRegisterLocalConfig {

    /**
     * 类型id
     * @return String
     */
    String loginRegisterTypeId();

    /**
     * 本地是否支持该类型
     * @param context Context
     * @return boolean
     */
    boolean isLocalSupport(Context context);

    /**
     * 该功能是否支持主按钮
     * @return boolean
     */
    default boolean isSupportMain() {
        return true;
    }

    /**
     * 该功能是否支持备按钮
     * @return boolean
     */
    default boolean isSupportSecond() {
        return true;
    }

    /**
     * 备按钮图标
     * @return int
     */
    int getSecondLoginIcon();

    /**
     * 备按钮文案
     * @return int
     */
    int getSecondTextString();

    /**
     * 获得主按钮导航的fragment
     * @param typeId String
     * @return Class
     */
    Class<? extends Fragment> getMainFragment(String typeId);

    /**
     * 验证类型的文案对应表。部分validateType需要结合loginRegisterTypeId
     * @param validateType String
     * @return int
     */
    default int getValidTypeText(String validateType) {
        // 0 means no text resource; callers get 0 from the wrapper too when no local config is
        // set.
        return 0;
    }

    /**
     * 是否属于三方登录
     * @return boolean
     */
    default boolean isThirdAppAuthType() {
        return false;
    }

    /**
     * 是否是特定引导
     * @param context params
     * @return boolean
     */
    default boolean isUseDefaultConfig(Map<String, Object> context) {
        // Defaults to false, so only implementations that override it opt into the default config.
        return false;
    }

    /**
     * 填充请求参数
     * @param context Context
     * @param sourceInfo LoginRegisterSourceInfo
     * @param params Map<String, Object>
     */
    default void fillRequestParam(Context context, LoginRegisterSourceInfo sourceInfo, Map<String, Object> params) {}

    /**
     * 返回类型是否是收集电话
     * @param requireSsoid  String
     * @return boolean
     */
    default boolean isCollectionTelEntity(String requireSsoid) {
        return false;
    }

    /**
     * 设备中是否支持该验证类型。部分validateType需要结合loginRegisterTypeId
     * @return boolean
     */
    default LocalSupportValidTypeConfig getLocalSupportValidTypeConfig() {
        return new LocalSupportValidTypeConfig(false, null);
    }
}
