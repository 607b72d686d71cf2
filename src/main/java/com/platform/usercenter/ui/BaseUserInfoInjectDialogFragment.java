/*
 * Dialog fragment base that runs AutoInjector on itself before super.onAttach, so injected fields
 * are ready before the base attach logic runs. It passes each activity result to all child
 * fragments and logs its class name on every resume.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jalrovik.inject.AutoInjector;
import com.jalrovik.log.Logger2;

import java.util.List;

/**
 * 用户信息的Fragment基类
 */
public abstract class BaseUserInfoInjectDialogFragment extends DialogFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        AutoInjector.getInstance().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        // Children get every result without filtering and must check the request code themselves.
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.i("BaseUserInfoInjectDialogFragment", getClass().getName());
    }
}
