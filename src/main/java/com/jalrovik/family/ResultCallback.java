package com.jalrovik.family;

import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.jalrovik.login.main.BaseLoginRegisterFragment;
import com.jalrovik.loginrecord.LoginRecordViewModel;
import com.jalrovik.loginregister2.LoginRegisterViewModel;
import com.platform.account.sign.config.bean.LoginRegisterTypeConfig;
import com.platform.account.sign.login.record.AcLoginRecordHelper;

import java.util.List;

/**
 * One observer class shared by several callers; kind picks what it does with each value and fixes
 * the types of target and extra.
 * <ul>
 * <li>4: second login types of a BaseLoginRegisterFragment (target); extra is the "other login or
 * register methods" TextView. An empty list hides the link; every list refreshes the login configs
 * of the login records, which are fetched once, on the first list.</li>
 * </ul>
 * Any other kind only logs a warning.
 */
public final class ResultCallback implements Observer<Object> {

    private static final String TAG = "ResultCallback";

    public final int kind;
    public final Object target;
    public final Object extra;

    public ResultCallback(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public void onChanged(Object value) {
        if (kind == 4) {
            onSecondConfigs((BaseLoginRegisterFragment) target, (TextView) extra, (List<LoginRegisterTypeConfig>) value);
            return;
        }
        Log.w(TAG, "onChanged: no handling for kind " + kind);
    }

    private static void onSecondConfigs(BaseLoginRegisterFragment fragment, TextView otherMethods,
            List<LoginRegisterTypeConfig> configs) {
        if (configs == null || configs.isEmpty()) {
            otherMethods.setVisibility(View.GONE);
        }
        LoginRegisterViewModel mainViewModel = fragment.mMainViewModel;
        LoginRecordViewModel recordViewModel = fragment.activityViewModel;
        if (mainViewModel == null || recordViewModel == null) {
            Log.w(TAG, "onSecondConfigs: view models not ready");
            return;
        }
        recordViewModel.loginConfigs = AcLoginRecordHelper.getLoginConfigs(mainViewModel.getMainConfig(),
                mainViewModel.getSecondConfigs());
        // The records are fetched on the first list only; later lists just refresh the configs.
        if (fragment.hasLoaded) {
            return;
        }
        fragment.hasLoaded = true;
        recordViewModel.fetchAsync();
    }
}
