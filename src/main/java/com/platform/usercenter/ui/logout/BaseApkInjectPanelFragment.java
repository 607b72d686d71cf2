package com.platform.usercenter.ui.logout;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.heytap.nearx.uikit.widget.panel.NearPanelFragment;
import com.jalrovik.diff.ApkInjectManager;
import com.jalrovik.trace.TraceReporter;
import com.jalrovik.util.ToastUtil;

import java.util.Map;

/**
 * Base of the logout panels (shown in a bottom sheet): injects the panel's members from the apk
 * module before attach, and gives the panels toasts and statistics upload.
 */
public class BaseApkInjectPanelFragment extends NearPanelFragment {

    @Override
    public void onAttach(@NonNull Context context) {
        ApkInjectManager.init();
        ApkInjectManager.getInstance().inject(this);
        super.onAttach(context);
    }

    /**
     * Shows text as a toast; empty text shows none.
     */
    public void toast(String text) {
        if (!TextUtils.isEmpty(text)) {
            ToastUtil.showToast(requireContext(), text);
        }
    }

    public void uploadStatistics(Map<String, String> params) {
        TraceReporter.TrackerHelper.upload(params);
    }
}
