/*
 * Switches the child fragments of a host fragment to match the selected tab. changeTab hides the
 * current child, looks up the target by tag in the host's child manager, creates it from the tab's
 * pageType if none is cached, then adds or shows it and commits synchronously. The tag is the
 * pageType when set, otherwise the tabId, so later switches to the same tag reuse the cached
 * child. currentFragment tracks the visible child between calls, and resetCurrent, which onDestroy
 * also calls, clears it after hiding children.
 */
package com.platform.usercenter.vip.ui.main;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.app.AppContext;
import com.jalrovik.log.Logger2;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrovik.text.StringUtils2;
import com.heytap.webpro.core.WebProFragment;
import com.platform.usercenter.uws.view.observer.UwsBaseObserver;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.data.vo.TabVo;
import com.platform.usercenter.vip.ui.home.VipHomeFragment;
import com.platform.usercenter.vip.ui.mine.VipMineFragment;
import com.platform.usercenter.webview.ui.UcVipWebExtFragment;

public final class VipFragmentObserver extends UwsBaseObserver {
    private final Fragment hostFragment;
    /**
     * The child shown by the last successful changeTab; null initially and after resetCurrent.
     */
    private Fragment currentFragment;

    public VipFragmentObserver(Fragment hostFragment) {
        this.hostFragment = hostFragment;
        hostFragment.getLifecycle().addObserver(this);
    }

    /**
     * The credit page is resolved through an ARouter path and may be null; the arguments set it up
     * as a delayed-load, JS-enabled web tab without back navigation.
     */
    private Fragment createCreditFragment(TabVo tabVo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("allow_js", true);
        bundle.putString("tab_name", tabVo.tabName);
        bundle.putString("url", tabVo.link);
        bundle.putBoolean("is_delay_load", true);
        bundle.putBoolean("is_first_load", true);
        bundle.putString("page_type_key", "page_type_vip_tab");
        bundle.putBoolean("can_go_back", false);
        bundle.putBoolean("need_status_bar", true);
        Fragment fragment = (Fragment) ARouter.getInstance().build("/Credit/homeTab").navigation();
        if (fragment != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    private Fragment createWebFragment(TabVo tabVo, Context context) {
        // Falls back to the application context when no context is passed.
        context = context == null ? AppContext.context : context;
        Uri uri = Uri.parse(tabVo.link);
        return new WebProFragment.Builder()
                .setUri(uri)
                .build(context, UcVipWebExtFragment.class.getName());
    }

    private Fragment createFragment(TabVo tabVo) {
        Fragment fragment = null;
        // Unknown page types yield null, which makes changeTab return without showing anything.
        switch (tabVo.pageType) {
            case "WEBVIEW":
                fragment = createWebFragment(tabVo, hostFragment.requireContext());
                break;
            case "CREDIT_WEBVIEW":
                fragment = createCreditFragment(tabVo);
                break;
            case "HOME_PAGE":
                fragment = VipHomeFragment.newInstance();
                break;
            case "PROFILE":
                fragment = VipMineFragment.newInstance();
                break;
            default:
                break;
        }
        return fragment;
    }

    private FragmentManager getChildManager() {
        FragmentManager childManager = null;
        if (hostFragment != null) {
            childManager = hostFragment.getChildFragmentManager();
        }
        return childManager;
    }

    /**
     * Hides the fragment only if it belongs to the given manager; a fragment from another manager
     * is skipped but still counts as success. Returns false only when an exception is thrown,
     * after logging it under the tag.
     */
    private boolean hideFragment(FragmentTransaction fragmentTransaction,
                                 FragmentManager fragmentManager, Fragment fragment, String tag) {
        try {
            if (fragment.getParentFragmentManager() == fragmentManager) {
                fragmentTransaction.hide(fragment);
            }
            return true;
        } catch (Exception e) {
            Logger2.error(tag, e);
            return false;
        }
    }

    void changeTab(TabVo tabVo) {
        FragmentManager fragmentManager = getChildManager();
        if (fragmentManager == null || tabVo == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The old child is hidden in the same transaction that shows the new one, so the switch
        // commits as a single step.
        if (getCurrentFragment() != null && getCurrentFragment().isAdded()) {
            boolean hidden = hideFragment(
                    fragmentTransaction, fragmentManager,
                    getCurrentFragment(), "VipFragmentManager changeTab");
            // hide时调用setUserVisibleHint
            getCurrentFragment().setUserVisibleHint(false);
            // If hiding failed the switch is abandoned: the transaction is never committed and
            // currentFragment keeps its old value.
            if (!hidden) {
                return;
            }
        }

        // Example: a tab with pageType "HOME_PAGE" is cached under "HOME_PAGE", while a tab with
        // an empty pageType and tabId "t3" uses "t3".
        String tag = StringUtils2.isNotEmpty(tabVo.pageType) ? tabVo.pageType : tabVo.tabId;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        // 找不到缓存，新建
        if (fragment == null) {
            fragment = createFragment(tabVo);
        }
        // No fragment could be built; the queued hide is never committed, so the previous child
        // stays visible.
        if (fragment == null) {
            return;
        }
        currentFragment = fragment;
        // show时调用setUserVisibleHint
        currentFragment.setUserVisibleHint(true);

        // A cached fragment is already added and only needs show; a new one is added to the main
        // container under its tag so later lookups find it.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(
                    R.id.ucvip_portal_vip_main_container_view, fragment, tag);
        } else {
            fragmentTransaction.show(fragment);
        }

        // The commit is skipped on a destroyed manager. commitNow applies the switch immediately,
        // so the next findFragmentByTag sees the result.
        if (!fragmentManager.isDestroyed()) {
            fragmentTransaction.commitNowAllowingStateLoss();
        }

    }

    public void resetCurrent() {
        hideAllFragments();
        currentFragment = null;
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    void hideAllFragments() {
        FragmentManager fragmentManager = getChildManager();
        if (fragmentManager == null || fragmentManager.isDestroyed()) {
            return;
        }
        // All hides go into one transaction that is committed immediately; a hide failure returns
        // before anything is committed.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                if (getCurrentFragment() != null
                        && !hideFragment(fragmentTransaction, fragmentManager,
                        getCurrentFragment(), "VipFragmentManager hideAllFragment")) {
                    return;
                }
            }
        }
        fragmentTransaction.commitNowAllowingStateLoss();
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        super.onDestroy(owner);
        resetCurrent();
    }
}
