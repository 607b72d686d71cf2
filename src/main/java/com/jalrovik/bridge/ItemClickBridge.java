package com.jalrovik.bridge;

import com.jalrovik.usercenter3.SafeSettingAdapter;
import com.jalrovik.usercenter3.UserInfoServiceAdapter;

/**
 * Item (and conflict) click listener handed to the user-info and safe-setting adapters. It carries
 * the screen that handles the clicks: the adapters read {@link #target} back and cast it to the
 * screen they belong to (UserInfoFragment for the service list, AcUserSettingSafeInsideActivity for
 * the safe setting list).
 */
public final class ItemClickBridge implements UserInfoServiceAdapter.OnItemClickListener,
        UserInfoServiceAdapter.OnConflictClickListener, SafeSettingAdapter.OnSafeItemClickListener {

    /** The screen that handles the clicks of the adapter. */
    public final Object target;

    public ItemClickBridge(Object target) {
        this.target = target;
    }
}
