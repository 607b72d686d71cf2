/*
 * Dialog fragment base that registers itself with EventRegistry when attached and logs each
 * lifecycle step under its own canonical class name. It also offers toast, statistics upload and
 * navigation helpers. Activity results it receives are passed on to every child fragment. The
 * navigation wrapper is created on first use and then reused.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.base.utils.ui.PlatformNavController;
import com.jalrovik.log.Logger2;
import com.jalrovik.event.EventRegistry;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ToastUtil;

import java.util.Map;

/**
 * Service注入
 */
public abstract class BaseInjectDialogFragment extends DialogFragment {

    /**
     * Built from the NavController found on the first call; later calls return this same wrapper.
     */
    private PlatformNavController navHelper;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Registration comes after super.onAttach, so the base dialog fragment is attached before
        // events can reach this instance.
        EventRegistry.getInstance().register(this);
        Logger2.i("BaseInjectDialogFragment", getClass().getCanonicalName() + " -----> onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.i("BaseInjectDialogFragment", getClass().getCanonicalName() + " -----> onCreate");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.i("BaseInjectDialogFragment", getClass().getCanonicalName() + " -----> onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.i("BaseInjectDialogFragment", getClass().getCanonicalName() + " -----> onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.i("BaseInjectDialogFragment", getClass().getCanonicalName() + " -----> onPause");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.i("BaseInjectDialogFragment", getClass().getCanonicalName() + " -----> onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.i("BaseInjectDialogFragment", getClass().getCanonicalName() + " -----> onDestroy");
    }

    public void toast(String message) {
        // Null or empty strings are ignored; the overload that takes a resource id has no such
        // check.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(requireContext(), message);
        }
    }

    public void toast(@StringRes int message) {
        ToastUtil.showToast(requireContext(), message);
    }

    public void uploadStatistics(Map<String, String> params) {
        TraceReporter.TrackerHelper.upload(params);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every child fragment gets the same request code and data, so each child must filter by
        // its own request codes.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public final PlatformNavController findNavController() {
        // NavHostFragment.findNavController throws when no navigation host is found;
        // getNavHelperIfAdded returns null instead when the fragment is not added.
        NavController navController = NavHostFragment.findNavController(this);
        if (navHelper == null) {
            navHelper = new PlatformNavController(navController);
        }
        return navHelper;
    }

    public final PlatformNavController getNavHelperIfAdded() {
        if (isAdded()) {
            NavController navController = NavHostFragment.findNavController(this);
            if (navHelper == null) {
                navHelper = new PlatformNavController(navController);
            }
            return navHelper;
        } else {
            return null;
        }
    }

}
