/*
 * Wraps a NavController so that a failed navigation request is logged instead of thrown. Each
 * navigate overload fills its missing pieces with null and passes down to the four-argument form,
 * which makes the one real call inside a try block. NavDirections overloads are first unpacked
 * into their action id and arguments. popBackStack and navigateUp pass straight through without
 * that guard, so their exceptions still reach the caller.
 */
package com.platform.account.base.utils.ui;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavController;
import androidx.navigation.NavDirections;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;

import com.platform.account.base.log.AccountLogUtil;

/**
 * Navigator 二次封装
 */
@SuppressWarnings("deprecation")
public class PlatformNavController {
    private static final String TAG = "PlatformNavController";
    private final NavController mNavController;
    public PlatformNavController(NavController navController) {
        mNavController = navController;
    }

    public void navigate(@IdRes int resId) {
        navigate(resId, null);
    }

    public boolean navigateUp() {
        return mNavController.navigateUp();
    }

    public boolean popBackStack() {
        return mNavController.popBackStack();
    }

    public void navigate(@IdRes int resId, @Nullable Bundle args) {
        navigate(resId, args, null);
    }

    public boolean popBackStack(@IdRes int destinationId, boolean inclusive) {
        return mNavController.popBackStack(destinationId, inclusive);
    }

    public void navigate(@IdRes int resId, @Nullable Bundle args, @Nullable NavOptions navOptions) {
        navigate(resId, args, navOptions, null);
    }

    public void navigate(@NonNull NavDirections directions) {
        navigate(directions.getActionId(), directions.getArguments());
    }

    public void navigate(@NonNull NavDirections directions,
                         @Nullable NavOptions navOptions) {
        navigate(directions.getActionId(), directions.getArguments(), navOptions);
    }

    public void navigate(@NonNull NavDirections directions,
                         @NonNull Navigator.Extras navigatorExtras) {
        navigate(directions.getActionId(), directions.getArguments(), null,
                navigatorExtras);
    }

    public void navigate(@IdRes int resId, @Nullable Bundle args, @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        try {
            // Any exception ends here as an error log, such as the IllegalArgumentException that
            // NavController raises for an id it cannot reach from the current destination. The
            // caller gets no signal that navigation did not happen.
            mNavController.navigate(resId, args, navOptions, navigatorExtras);
        } catch (Exception e) {
            AccountLogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Returns this same instance; no lookup happens.
     */
    public PlatformNavController findNavController(){
        return this;
    }
}
