package com.torlevex.usercenter.api.provider;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * Credit-center entry points; linkUrl must not be null.
 */
public interface ICreditProvider extends IProvider {
    /**
     * 网页跳转积分中心
     *
     * @param context {@link Context}
     * @param webUrl  积分WebUrl
     * @param bundle  {@link Bundle}
     */
    void openCredit(Context context, String webUrl, Bundle bundle);


    /**
     * 打开积分链接
     *
     * @param context {@link Context}
     * @param linkUrl 链接
     * @param posId   位置
     */
    void openCreditUrl(Context context, @NonNull String linkUrl, String posId);

}
