/*
 * Dialog fragment base that holds the AcSourceInfo its subclasses use. It forwards activity
 * results to its child fragments and shows itself through its own transaction. sourceInfo starts
 * from AppInfoUtil2 and is replaced in onCreate when the host intent holds parseable JSON under
 * extra_source_info.
 */
package com.jalrovik.dialog2;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;

import com.jalrovik.acutil.AppInfoUtil2;
import com.jalrovik.log.Logger2;
import com.jalrovik.util.JsonUtils;
import com.platform.account.base.data.AcSourceInfo;

public abstract class BaseUserInfoDialogFragment extends DialogFragment {

    /**
     * Keeps this default when the intent extra is missing or fails to parse.
     */
    public AcSourceInfo sourceInfo = AppInfoUtil2.getSourceInfo();

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Each child fragment receives the same request code, result code and intent.
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            fragment.onActivityResult(i, i2, intent);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        String stringExtra = requireActivity().getIntent().getStringExtra("extra_source_info");
        if (TextUtils.isEmpty(stringExtra)) {
            Logger2.warn("BaseAccountUserinfoDialogFragment", "appInfoExtra is empty");
            return;
        }
        AcSourceInfo acSourceInfo = (AcSourceInfo) JsonUtils.parseObject(AcSourceInfo.class, stringExtra);
        // A null parse result counts as malformed JSON. It is logged as an error, and the earlier
        // value is kept.
        if (acSourceInfo == null) {
            Logger2.error("BaseAccountUserinfoDialogFragment", "appInfoExtra is a wrong json");
        } else {
            this.sourceInfo = acSourceInfo;
        }
    }

    @Override
    public final void show(FragmentManager fragmentManager, String str) {
        // 通过允许重排的事务添加本弹窗并提交
        androidx.fragment.app.FragmentTransaction createFragmentHelper = fragmentManager.beginTransaction();
        createFragmentHelper.setReorderingAllowed(true);
        // Container ID 0 adds the dialog without placing it in a view container.
        createFragmentHelper.add(0, this, str);
        // Committing while allowing state loss lets show run after the host state is saved. The
        // add may then be lost if the state is restored.
        createFragmentHelper.commitAllowingStateLoss();
    }
}
