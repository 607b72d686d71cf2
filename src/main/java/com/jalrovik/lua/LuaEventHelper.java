package com.jalrovik.lua;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jalrovik.resource.Resource;
import com.platform.usercenter.vip.db.entity.HomeFloatPopEntity;
import com.platform.usercenter.vip.ui.home.dialog.DynamicPopDialog;
import com.platform.usercenter.vip.ui.viewmodel.VipHomeViewModel;

/**
 * Shows the home page's operating pop-up, a dynamic (Lua) dialog, once the home page asks for it:
 * the same pop-up channel the "mine" page shows, here with the home flag.
 */
public class LuaEventHelper {

    private static final String TAG_HOME = "home";

    private final Fragment fragment;
    private final VipHomeViewModel viewModel;
    private final DialogInterface.OnDismissListener dismissListener;
    private DynamicPopDialog popDialog;

    public LuaEventHelper(Fragment fragment, VipHomeViewModel viewModel,
                          DialogInterface.OnDismissListener dismissListener) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.dismissListener = dismissListener;
    }

    public void init() {
        viewModel.getHomeFloatPop().observe(fragment, this::onFloatPop);
    }

    private void onFloatPop(Resource<HomeFloatPopEntity> resource) {
        if (resource == null || !Resource.isSuccess(resource.status) || resource.data == null
                || resource.data.getPopUpChannel() == null) {
            return;
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || !fragment.isAdded() || popDialog != null) {
            return;
        }
        popDialog = DynamicPopDialog.newInstance();
        popDialog.show(activity, resource.data.getPopUpChannel(), false, dismissListener);
        popDialog.show(fragment.getParentFragmentManager(), TAG_HOME);
    }

    public void release() {
        if (popDialog != null && popDialog.isAdded()) {
            popDialog.dismiss();
        }
        popDialog = null;
    }
}
