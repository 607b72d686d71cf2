package com.heytap.webpro.core;

import android.os.Bundle;
import android.view.ViewGroup;

/**
 * 辅助状态视图（如加载、错误）的展示与隐藏的适配器接口
 *
 */
public interface IStateViewAdapter {
    /**
     * 创建状态视图，对应{@link WebProFragment#onViewCreated(View, Bundle)}时机
     *
     * @param container 容器（根布局）
     * @param savedInstanceState WebProFragment中保存的状态，用于恢复现场
     */
    void onCreate(ViewGroup container, Bundle savedInstanceState);

    /**
     * 销毁状态视图，对应{@link WebProFragment#onDestroy()}时机
     */
    void onDestroy();

    /**
     * 恢复，对应{@link WebProFragment#onResume()}时机
     */
    void onResume();

    /**
     * 暂停，对应{@link WebProFragment#onPause()}时机
     */
    void onPause();

    /**
     * 进度变化
     *
     * @param progress 进度
     */
    void onProgressChanged(int progress);

    /**
     * 状态保存，对应{@link WebProFragment#onSaveInstanceState(Bundle)}时机
     *
     * @param outState WebProFragment中保存的状态，用于恢复现场
     */
    void onSaveInstanceState(Bundle outState);

    /**
     * 准备完成，对应{@link AbstractWebViewClient#onPageFinished(WebView, String)}时机
     */
    void onPageFinished();

    /**
     * 加载错误，对应{@link AbstractWebViewClient#onReceivedError(WebView, int, String, String)}时机
     *
     * @param errCode 错误码
     * @param errMsg 错误描述信息
     */
    void onReceivedError(int errCode, CharSequence errMsg);

    /**
     * 准备开始，对应{@link AbstractWebViewClient#onPageStarted(WebView, String, Bitmap)}时机
     */
    void onPageStarted();
}
