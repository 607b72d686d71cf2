/*
 * Base dialog fragment that, during onCreate, reads a JSON source-info extra from the host
 * activity's intent and keeps the default value when the extra is empty or doesn't parse.
 * Subclasses read the result through getSourceInfo. Activity results go through the fragment's own
 * handling first, then to each child fragment. show adds the dialog with commitAllowingStateLoss,
 * so it does not throw once the host has saved its state.
 */
package com.platform.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.platform.account.base.data.AcSourceInfo;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.app.AppInfoUtil;
import com.platform.account.base.utils.data.JsonUtil;

import java.util.List;

/**
 * 账号组件对话框页面的父类，提供一些常用方法
 */
public abstract class BaseAccountUserinfoDialogFragment extends DialogFragment {
    private static final String TAG = "BaseAccountUserinfoDialogFragment";

    /**
     * Holds the default until initData replaces it, and keeps it when the extra is absent, empty
     * or malformed.
     */
    private AcSourceInfo mSourceInfo = AppInfoUtil.getDefaultSourceInfo();

    private void initData() {
        // Runs from onCreate, after the fragment is attached, so requireActivity has an activity
        // to return.
        String appInfoExtra = requireActivity().getIntent().getStringExtra("extra_source_info");
        if (TextUtils.isEmpty(appInfoExtra)) {
            AccountLogUtil.w(TAG, "appInfoExtra is empty");
            return;
        }
        AcSourceInfo temp = JsonUtil.stringToClass(appInfoExtra,
                AcSourceInfo.class);
        // A null result from JsonUtil counts as malformed JSON and leaves the current value
        // untouched.
        if (temp == null) {
            AccountLogUtil.e(TAG, "appInfoExtra is a wrong json");
            return;
        }
        mSourceInfo = temp;
    }

    /**
     * 获取参数
     */
    @NonNull
    public AcSourceInfo getSourceInfo() {
        return mSourceInfo;
    }

    /**
     * 先让自己处理，然后再把结果传递给自己的子Fragment
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each child receives the same request and result codes, so children must filter by
        // requestCode themselves.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment childFragment : fragments) {
            childFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        // Replaces DialogFragment's own show: committing while allowing state loss avoids an
        // IllegalStateException after onSaveInstanceState, but the add may be lost if the host is
        // then recreated.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setReorderingAllowed(true);
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }
}
