/*
 * Signals an unsupported boot guide as soon as the fragment is created, by publishing a fail
 * result with a fixed message to the shared view model's bootNotifyData.
 */
package com.jalrovik.bootguide2;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.platform.account.sign.boot.bean.BootNotifyResult;

/**
 * Reports that the boot guide is not supported.
 */
public class UnsupportedBootGuideFragment extends BaseBootGuideFragment {

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BootNotifyResult result = BootNotifyResult.fail("JP not support");
        viewModel.bootNotifyData.setValue(result);
    }

}
