package com.platform.account.sign.util;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.platform.account.base.log.AccountLogUtil;

/**
 * fragment统一管理util
 *
 */
public class AcFragmentUtils {

    private static final String TAG = "AcFragmentUtils";

    /**
     * 页面切换：replace 到 containerViewId
     * 本方法不可以携带bundle参数【常使用在一个Activity下常驻界面切换】
     *
     * @param fragmentManager  fragment 管理器
     * @param containerViewId  容器ID
     * @param fragment         切换到的fragment
     * @param tag              切换到fragment的tag
     * @param isRetain         是否采用状态维持：true: 若存在同样的fragment，则不会新建fragment进行展示；false: 始终新建fragment刷新State状态。
     *                         主线界面跳转常采用：false；一些分离界面有固定的存在状态，此时可以true
     */
    public static void replaceFragment(@NonNull FragmentManager fragmentManager,
                                       @IdRes int containerViewId, @NonNull Fragment fragment,
                                       @Nullable String tag, boolean isRetain) {
        // Delegates with the fragment's own arguments, so any arguments already set are kept.
        replaceFragment(fragmentManager, containerViewId, fragment, fragment.getArguments(), tag, isRetain);
    }

    /**
     * 页面切换：replace 到 containerViewId
     * 本方法携带bundle参数
     *
     * @param fragmentManager  fragment 管理器
     * @param containerViewId  容器ID
     * @param fragment         切换到的fragment
     * @param bundle           切换到fragment会自动将bundle数据转过去
     * @param tag              切换到fragment的tag
     * @param isRetain         是否采用状态维持：true: 若存在同样的fragment，则不会新建fragment进行展示；false: 始终新建fragment刷新State状态。
     *                         主线界面跳转常采用：false；一些分离界面有固定的存在状态，此时可以true
     */
    public static void replaceFragment(@NonNull FragmentManager fragmentManager, @IdRes int containerViewId,
                                       @NonNull Fragment fragment, @Nullable Bundle bundle,
                                       @Nullable String tag, boolean isRetain) {
        AccountLogUtil.i(TAG, "replaceFragment: fragment = "
                + fragment.getClass().getSimpleName() + ", tag = " + tag + ", isRetain = " + isRetain);

        // Retain only works with a tag; a null tag or isRetain false always replaces.
        if (tag != null && isRetain) {
            Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
            // Skips only when the tagged fragment has exactly the same class; a subclass or
            // different class under the same tag is replaced.
            if (fragmentByTag != null && fragmentByTag.getClass().equals(fragment.getClass())) {
                AccountLogUtil.i(TAG, "replaceFragment cancel: has fragment");
                return;
            }
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Arguments must be set before the fragment is added; a fragment already attached to a
        // manager would reject this.
        fragment.setArguments(bundle);
        fragmentTransaction.replace(containerViewId, fragment, tag);
        // Allows commit after onSaveInstanceState, at the cost that this switch may be lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }


    /**
     * 页面切换：replace 到 containerViewId
     * 本方法不可以携带bundle参数【常使用在一个Activity下常驻界面切换】
     *
     * @param fragmentManager  fragment 管理器
     * @param containerViewId  容器ID
     * @param clazz            切换到的fragment(Class)
     * @param tag              切换到fragment的tag
     * @param isRetain         是否采用状态维持：true: 若存在同样的fragment，则不会新建fragment进行展示；false: 始终新建fragment刷新State状态。
     *                         主线界面跳转常采用：false；一些分离界面有固定的存在状态，此时可以true
     */
    public static void replaceFragment(@NonNull FragmentManager fragmentManager,
                                       @IdRes int containerViewId,
                                       @NonNull Class<? extends Fragment> clazz,
                                       @Nullable String tag, boolean isRetain) {
        replaceFragment(fragmentManager, containerViewId, clazz, null, tag, isRetain);
    }

    /**
     * 页面切换：replace 到 containerViewId
     * 本方法携带bundle参数
     *
     * @param fragmentManager  fragment 管理器
     * @param containerViewId  容器ID
     * @param clazz            切换到的fragment(Class)
     * @param bundle           切换到fragment会自动将bundle数据转过去
     * @param tag              切换到fragment的tag
     * @param isRetain         是否采用状态维持：true: 若存在同样的fragment，则不会新建fragment进行展示；false: 始终新建fragment刷新State状态。
     *                         主线界面跳转常采用：false；一些分离界面有固定的存在状态，此时可以true
     */
    public static void replaceFragment(@NonNull FragmentManager fragmentManager,
                                       @IdRes int containerViewId,
                                       @NonNull Class<? extends Fragment> clazz, @Nullable Bundle bundle,
                                       @Nullable String tag, boolean isRetain) {
        AccountLogUtil.i(TAG, "replaceFragment: fragment = "
                + clazz.getSimpleName() + ", tag = " + tag + ", isRetain = " + isRetain);

        if (tag != null && isRetain) {
            Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
            // Compares against the requested class itself, so an instance of a subclass under the
            // same tag does not count as existing.
            if (fragmentByTag != null && fragmentByTag.getClass().equals(clazz)) {
                AccountLogUtil.i(TAG, "replaceFragment cancel: has fragment");
                return;
            }
        }

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The manager instantiates the class itself with the given bundle as arguments, so the
        // class needs a public no-arg constructor.
        fragmentTransaction.replace(containerViewId, clazz, bundle, tag);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
