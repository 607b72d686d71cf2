/*
 * A DialogFragment base that injects into itself through DiffInjectManager when attached. It also
 * caches a navigation wrapper, forwards activity results to child fragments, and offers toast and
 * statistics-upload helpers for subclasses. It overrides no lifecycle callback other than onAttach
 * and onActivityResult.
 */
package com.platform.usercenter.ui.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.jalrovik.diff.DiffInjectManager;
import com.platform.account.base.utils.ui.PlatformNavController;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.trace.TraceReporter;

import java.util.Map;

/**
 * 支持依赖注入的模块
 */

public class BaseDiffInjectDialogFragment extends DialogFragment {
    private PlatformNavController navHelper;

    /**
     * The NavController is looked up on each call, but only the first result is wrapped. Later
     * calls reuse the cached wrapper.
     */
    public final PlatformNavController findNavController() {
        NavController findNavController = NavHostFragment.findNavController(this);
        if (navHelper == null) {
            navHelper = new PlatformNavController(findNavController);
        }
        return navHelper;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentManager childFragmentManager = getChildFragmentManager();
        for (Fragment fragment : childFragmentManager.getFragments()) {
            // Each child fragment receives the result after the superclass has handled it.
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Initialisation and injection come before super.onAttach, so injected members exist
        // before onCreate.
        DiffInjectManager.init();
        DiffInjectManager.getInstance().inject(this);
        super.onAttach(context);
    }

    public void toast(String text) {
        // Null or empty text is dropped without a toast.
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showToast(requireContext(), text);
        }
    }

    /**
     * 数据上传
     */
    protected void uploadStatistics(Map<String, String> map) {
        // The map is passed to TraceReporter unchanged, and nothing here checks it for null or
        // emptiness.
        TraceReporter.INSTANCE.upload(map);
    }
}
