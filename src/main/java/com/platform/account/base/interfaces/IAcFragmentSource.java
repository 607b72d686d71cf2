/*
 * Declares the requireActivity method found on Fragment and uses it in a default getSourceInfo
 * that reads the source from the hosting Activity.
 */
package com.platform.account.base.interfaces;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.platform.account.base.data.AcSourceInfo;

/**
 * 在次级Fragment中持有source时，可以使用此接口；此时请求中的self 就会带上此source
 *
 */
public interface IAcFragmentSource {

    @NonNull
    Activity requireActivity();

    default AcSourceInfo getSourceInfo() {
        return AcSourceInfo.getByActivity(requireActivity());
    }
}
