/*
 * Holds the AcLogoutRemindPreferenceFragment it was made for, typed as a GenericPair over
 * AcRemindInfoListResponse and Object; it declares no other members.
 */
package com.platform.account.sign.logout.fragment;

import com.jalrovik.types.GenericPair;
import com.platform.account.sign.logout.api.bean.AcRemindInfoListResponse;

public final class RemindInfoCallback implements GenericPair<AcRemindInfoListResponse, Object> {
    public final AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment fragment;

    public RemindInfoCallback(AcLogoutRemindFragment.AcLogoutRemindPreferenceFragment fragment) {
        this.fragment = fragment;
    }
}
