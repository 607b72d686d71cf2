/*
 * Verifies the device lock-screen password before a business action and hands the outcome back to
 * the caller through setResult. onCreate reads the business code and tips from the launch intent.
 * When the code is missing it finishes at once with result code 1 and a payload of code -1.
 * Otherwise it adds a headless Fragment, starts a CheckScreenPassObserver on it, and lets two
 * fragment-result listeners finish the flow. resultIntent doubles as the early-exit flag: whenever
 * it is non-null after a step, the activity sets it as the result and finishes.
 */
package com.platform.usercenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.jalrovik.log.Logger2;
import com.jalrovik.track.PageTrack;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.util.JsonUtils;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.observer.CheckScreenPassObserver;
import com.platform.usercenter.support.ui.BaseAccountActivity;
import com.platform.usercenter.tracker.inject.ActivityInjector;

/**
 * 设置锁屏密码校验activity
 */
@PageTrack(ignore = true)
@Route(path = "/account/bind_screen_pass", name = "锁屏模块")
public class BindScreenPassActivity extends BaseAccountActivity {

    /**
     * Observer bound to the headless result fragment; it reports back only through the
     * fragment-result keys registered in registerResultListeners.
     */
    private CheckScreenPassObserver observer;
    /**
     * Filled only by handleCheckResult on code -1010 and copied into the RESULT_OK intent; stays
     * null if verification reports before that check.
     */
    private String passKey;
    private String processToken;

    private String tips;
    private String businessCode;

    /**
     * Non-null means a failure result is already prepared; onCreate tests it after resolveTips and
     * again after starting the check.
     */
    private Intent resultIntent = null;

    /**
     * Listener for "verification_result": PASS_KEY and PROCESS_TOKEN are put first, then every key
     * of the bundle is merged in, so a bundle key with the same name overwrites them.
     */
    private void finishWithVerifyResult(String requestKey, @NonNull Bundle result) {
        Logger2.info("BindScreenPassActivity", "onVerifyResult: " + result.getBoolean("verification_result", false));

        resultIntent = new Intent();
        resultIntent.putExtra("PASS_KEY", passKey);
        resultIntent.putExtra("PROCESS_TOKEN", processToken);
        resultIntent.putExtras(result);
        // RESULT_OK (-1) marks a completed verification, while every failure path uses result code
        // 1.
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    /**
     * @param savedInstanceState 如果Activity被系统回收了，这个保存有数据，可以通过这个数据来恢复Activity
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityInjector.INSTANCE.injectOnCreate("Account", "Login", "BindScreenPassActivity", getIntent().getExtras());
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            resolveTips();
        } else {
            resultIntent = new Intent();
            resultIntent.putExtra("code", -1);
            resultIntent.putExtra("msg", "");
        }

        // 参数缺失时提前返回
        if (resultIntent != null) {
            // 1 equals Activity.RESULT_FIRST_USER, so callers can tell this failure apart from
            // RESULT_OK.
            setResult(1, resultIntent);
            finish();
            // Returning here skips creating the fragment and observer, which would otherwise start
            // a check for an activity that is already finishing.
            return;
        }

        // 使用Fragment获取校验结果，并且在页面fragment destroy时自动取消观察。
        final FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // After recreation the FragmentManager restores the earlier fragment under the same tag;
        // removing it leaves the new fragment as the only owner of the listeners.
        Fragment oldFragment = fragmentManager.findFragmentByTag("BindScreenPassActivity");
        if (oldFragment != null) {
            Logger2.debug("BindScreenPassActivity", "remove oldFragment");
            transaction.remove(oldFragment);
        }
        Fragment resultFragment = new Fragment();
        // commit() is scheduled rather than run immediately, so the fragment is attached on a
        // later pass of the main thread.
        transaction.add(resultFragment, "BindScreenPassActivity").commit();

        observer = new CheckScreenPassObserver(resultFragment, true);
        // A false return means the check could not start; the flow then ends with code -1 through
        // the shared exit below.
        if (!observer.checkScreenPass(tips, businessCode)) {
            resultIntent = new Intent();
            resultIntent.putExtra("code", -1);
            resultIntent.putExtra("msg", "");
        } else {
            registerResultListeners(fragmentManager, resultFragment);
        }
        if (resultIntent != null) {
            setResult(1, resultIntent);
            finish();
        }
    }

    /**
     * Empty tips get a default chosen by a case-insensitive match on the business code, e.g.
     * "bind_mobile" with no tips gives tips3; an unmatched code leaves tips as passed (null or
     * empty).
     */
    private void resolveTips() {
        tips = getIntent().getStringExtra("businessTips");
        businessCode = getIntent().getStringExtra("businessCode");
        if (TextUtils.isEmpty(businessCode)) {
            // 提前响应
            resultIntent = new Intent();
            resultIntent.putExtra("code", -1);
            resultIntent.putExtra("msg", "");
        } else if (TextUtils.isEmpty(tips)) {
            // 如果没有对应的tips，根据不同的业务获取不同的tips
            if ("ADD_EMERGENCY".equalsIgnoreCase(businessCode)
                || "DEL_EMERGENCY".equalsIgnoreCase(businessCode)) {
                tips = getString(R.string.ac_ui_uc_verify_screen_pass_tips4);
            } else if ("REBIND_MOBILE".equalsIgnoreCase(businessCode)
                || "BIND_MOBILE".equalsIgnoreCase(businessCode)) {
                tips = getString(R.string.ac_ui_uc_verify_screen_pass_tips3);
            } else if ("RESET_PASSWD".equalsIgnoreCase(businessCode)) {
                tips = getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
            } else if ("BIND_SCREEN_PASS".equalsIgnoreCase(businessCode)) {
                tips = getString(R.string.ac_ui_uc_verify_screen_pass_tips1);
            } else if ("REBIND_EMAIL".equalsIgnoreCase(businessCode)
                || "BIND_EMAIL".equalsIgnoreCase(businessCode)) {
                tips = getString(R.string.ac_ui_uc_verify_screen_pass_tips5);
            }
        }
    }

    /**
     * Using resultFragment as the LifecycleOwner means results are delivered only while it is at
     * least STARTED, and the listeners are cleared when it is destroyed.
     */
    private void registerResultListeners(FragmentManager fragmentManager, Fragment resultFragment) {
        // 监听查询锁屏密码校验结果
        fragmentManager.setFragmentResultListener("check_result", resultFragment, this::handleCheckResult);

        // 监听锁屏密码校验结果
        fragmentManager.setFragmentResultListener(
            "verification_result",
            resultFragment, this::finishWithVerifyResult);
    }

    /**
     * 处理查询结果
     */
    private void handleCheckResult(String requestKey, @NonNull Bundle result) {
        // A missing code reads as 0; only -1010 lets the flow continue, and any other value,
        // including 0, finishes with the whole bundle copied into the result.
        int checkResultCode = result.getInt("code", 0);
        Logger2.info("BindScreenPassActivity", "result = " + checkResultCode + result.getString("msg", ""));
        if (checkResultCode == -1010) {
            String checkObjectString = result.getString("check_result", "");
            // The "check_result" JSON string carries the pass key and process token that are later
            // returned with a successful verification.
            CheckBindScreenPassBean checkObject = JsonUtils.stringToClass(checkObjectString, CheckBindScreenPassBean.class);
            passKey = checkObject.getPasskey();
            processToken = checkObject.getProcessToken();
        } else {
            resultIntent = new Intent();
            resultIntent.putExtras(result);
            setResult(1, resultIntent);
            finish();
        }
    }

    /**
     * Each lifecycle override reports to ActivityInjector with the same three labels before
     * calling super.
     */
    @Override
    protected void onDestroy() {
        ActivityInjector.INSTANCE.injectOnDestroy("Account", "Login", "BindScreenPassActivity");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        ActivityInjector.INSTANCE.injectOnPause("Account", "Login", "BindScreenPassActivity");
        super.onPause();
    }

    @Override
    protected void onResume() {
        ActivityInjector.INSTANCE.injectOnResume("Account", "Login", "BindScreenPassActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        ActivityInjector.INSTANCE.injectOnStart("Account", "Login", "BindScreenPassActivity");
        super.onStart();
    }

    @Override
    protected void onStop() {
        ActivityInjector.INSTANCE.injectOnStop("Account", "Login", "BindScreenPassActivity");
        super.onStop();
    }
}
