/*
 * Base fragment that logs each lifecycle callback under the concrete subclass name and forwards
 * activity results to every child fragment. It caches a PlatformNavController wrapper for
 * navigation and offers toast helpers that need an attached context. Subclasses inherit the
 * logging without overriding anything.
 */
package com.platform.account.base.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.platform.account.base.interfaces.IAcFragmentSource;
import com.platform.account.base.log.AccountLogUtil;
import com.platform.account.base.utils.ui.CustomToast;
import com.platform.account.base.utils.ui.PlatformNavController;

import java.util.List;

public abstract class BaseFragment extends Fragment implements IAcFragmentSource {
    private static final String TAG = "BaseFragment";
    /**
     * Created on the first findNavController() call and kept for the fragment's lifetime.
     */
    private PlatformNavController mPlatformNavController;

    /**
     * Returns null when no child has this tag; the cast is unchecked, so a wrong T only fails with
     * ClassCastException where the result is used.
     */
    @SuppressWarnings("unchecked")
    public final <T extends Fragment> T childFragment(String tag) {
        return (T) getChildFragmentManager().findFragmentByTag(tag);
    }


    public final PlatformNavController findNavController() {
        // The nav controller is looked up on every call, and this throws if the fragment is not
        // inside a navigation host; only the first one found is wrapped, and later calls return
        // that cached wrapper.
        NavController controller = NavHostFragment.findNavController(this);
        if (mPlatformNavController == null) {
            mPlatformNavController = new PlatformNavController(controller);
        }
        return mPlatformNavController;
    }

    @Override
    public void onActivityResult(int reqCode, int resCode, @Nullable Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // These two lines log under the subclass's simple name, while the other lifecycle logs use
        // the fixed TAG and put the subclass name in the message.
        AccountLogUtil.i(getClass().getSimpleName(),"------------------- onActivityResult -------------------");
        AccountLogUtil.i(getClass().getSimpleName(),"reqCode: "+ reqCode+ ", resCode: "+ resCode);
        // Each child fragment receives the same request code, result code and data, so nested
        // fragments that started the request still see its result.
        List<Fragment> fragmentList = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragmentList) {
            fragment.onActivityResult(reqCode, resCode, data);
        }
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AccountLogUtil.i(TAG,"------------------- "+getClass().getSimpleName()+" onCreate -------------------");
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        AccountLogUtil.i(TAG,"-------------------"+getClass().getSimpleName()+" onDestroy -------------------");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AccountLogUtil.i(TAG,"-------------------"+getClass().getSimpleName()+" onDestroyView -------------------");
    }
    @Override
    public void onPause() {
        super.onPause();
        AccountLogUtil.i(TAG,"-------------------"+getClass().getSimpleName()+" onPause -------------------");
    }
    @Override
    public void onResume() {
        super.onResume();
        AccountLogUtil.i(TAG,"-------------------"+getClass().getSimpleName()+" onResume -------------------");
    }
    @Override
    public void onStart() {
        super.onStart();
        AccountLogUtil.i(TAG,"-------------------"+getClass().getSimpleName()+" onStart -------------------");
    }
    @Override
    public void onStop() {
        super.onStop();
        AccountLogUtil.i(TAG,"-------------------"+getClass().getSimpleName()+" onStop -------------------");
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Only logs the callback; it does not call the superclass version.
        AccountLogUtil.i(TAG,"-------------------"+getClass().getSimpleName()+" onViewCreated -------------------");
    }
    /**
     * Null or empty text is ignored; requireContext() throws if the fragment is detached.
     */
    public void toast(String text) {
        if (!TextUtils.isEmpty(text)) {
            CustomToast.showToast(requireContext(), text);
        }
    }

    /**
     * Unlike the text variant, there is no emptiness check; the resource id is passed straight
     * through.
     */
    public void toast(@StringRes int resId) {
        CustomToast.showToast(requireContext(), resId);
    }
}
