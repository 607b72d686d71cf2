/*
 * Carries the settings for a captcha verification dialog: its type, HTML, size, cancel text, and
 * flags for storage, the Home key and the navigation bar. A Builder fills four of them, static
 * helpers change single fields on an instance that already exists, and getters read them back. Any
 * field left unset keeps the Java default of 0, null or false.
 */
package com.platform.account.captcha;

import androidx.annotation.Keep;

/**
 * <p>
 * 人机交互控件设置的参数
 */

@Keep
public class AcVerifyCaptchaReqParam {

    /**
     * 对话框样式类型
     */

    private int dialogType;

    private String html;



    /**
     * 背景大小 宽和高
     */
    private CaptchaPageResponse.DialogSize dialogSize;
    /**
     * 取消按钮显示的文字
     */
    private String actionName;
    /**
     * 是否是处于加密区域
     */
    private boolean defaultToDeviceProtectedStorage;

    /**
     * 按Home键时是否结束验证页面
     */
    private boolean homeKey2Finish;

    private boolean needHideNavigationBar;

    /**
     * The static helpers take the instance as an argument and need it to be non-null; they let a
     * caller adjust a param after build.
     */
    public static void clearActionName(AcVerifyCaptchaReqParam param) {
        param.actionName = null;
    }

    public static void disableDeviceProtectedStorage(AcVerifyCaptchaReqParam param) {
        param.defaultToDeviceProtectedStorage = false;
    }

    public static void setDialogSize(AcVerifyCaptchaReqParam param, CaptchaPageResponse.DialogSize dialogSize) {
        param.dialogSize = dialogSize;
    }

    // 类型2：按屏幕类型选择对话框样式
    public static void setDialogTypeByScreen(AcVerifyCaptchaReqParam param) {
        param.dialogType = 2;
    }

    public static void enableHomeKey2Finish(AcVerifyCaptchaReqParam param) {
        param.homeKey2Finish = true;
    }

    public static void setHtml(AcVerifyCaptchaReqParam param, String html) {
        param.html = html;
    }

    public static void keepNavigationBar(AcVerifyCaptchaReqParam param) {
        param.needHideNavigationBar = false;
    }

    public String getActionName() {
        return actionName;
    }

    public CaptchaPageResponse.DialogSize getDialogSize() {
        return dialogSize;
    }

    public int getDialogType() {
        return dialogType;
    }

    public String getHtml() {
        return html;
    }

    public boolean isDefaultToDeviceProtectedStorage() {
        return defaultToDeviceProtectedStorage;
    }

    public boolean isHomeKey2Finish() {
        return homeKey2Finish;
    }

    public boolean isNeedHideNavigationBar() {
        return needHideNavigationBar;
    }

    public static class Builder {
        /**
         * There is one instance per builder: build returns this same object rather than a copy, so
         * further builder calls change a param that was already built.
         */
        private final AcVerifyCaptchaReqParam param = new AcVerifyCaptchaReqParam();

        public Builder dialogType(int dialogType) {
            param.dialogType = dialogType;
            return this;
        }

        public Builder html(String html) {
            param.html = html;
            return this;
        }

        public Builder dialogSize(CaptchaPageResponse.DialogSize dialogSize) {
            param.dialogSize = dialogSize;
            return this;
        }

        public Builder homeKey2Finish(boolean homeKey2Finish) {
            param.homeKey2Finish = homeKey2Finish;
            return this;
        }

        /**
         * actionName, defaultToDeviceProtectedStorage and needHideNavigationBar cannot be set
         * here, so they keep null or false until a static helper changes them.
         */
        public AcVerifyCaptchaReqParam build() {
            return param;
        }
    }
}
