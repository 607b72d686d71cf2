/*
 * Reads the IMSI of one or both SIM slots for a fragment and reports it to the fragment's parent
 * FragmentManager under "sim_result", with "status" and, on success, "imsi". startImsiQuery fails
 * at once when AccountUtil.isOpen() is true or READ_PHONE_STATE is not held. When the permission
 * is held, the request runs through the launcher registered in onCreate, and onPermissionResult
 * reads and reports the IMSI. An empty IMSI counts as failure. The observer must be attached to a
 * lifecycle so onCreate registers the launcher before startImsiQuery is called.
 */
package com.platform.usercenter.observer;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.jalrovik.log.Logger2;
import com.platform.account.support.help.UcPermissionDialogHelper;
import com.platform.usercenter.account.utils.sim.DoubleSimCardHelper;
import com.platform.usercenter.account.utils.sim.SysInfoHelper;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.utils.AccountUtil;

public class SimInfoObserver implements DefaultLifecycleObserver {


    private final Fragment mFragment;
    /**
     * Selects what readImsi reads: 2 reads slot 0, 3 reads slot 1, 1 reads both slots, and 5 reads
     * the system-wide subscriber id; any other value reads nothing.
     */
    private final int mSimType;

    private ActivityResultLauncher<String> permissionLauncher;

    public SimInfoObserver(Fragment fragment, int simType) {
        this.mFragment = fragment;
        this.mSimType = simType;
    }

    private void reportResult(boolean result, String imsi) {

        Bundle bundle = new Bundle();
        bundle.putBoolean("status", result);
        // The "imsi" key is present only when status is true.
        if (result) {
            bundle.putString("imsi", imsi);
        }
        mFragment.getParentFragmentManager().setFragmentResult("sim_result", bundle);

    }

    private String readImsi() {
        String imsiFirst;
        String imsiSecond;
        String imsi = "";
        Context context = HtClient.get().getContext();

        if (mSimType == 2) {//主卡
            imsi = DoubleSimCardHelper.getSubscriberId(context, 0);
        } else if (mSimType == 3) {//副卡
            imsi = DoubleSimCardHelper.getSubscriberId(context, 1);
        } else if (mSimType == 1) {
            imsiFirst = DoubleSimCardHelper.getSubscriberId(context, 0);
            imsiSecond = DoubleSimCardHelper.getSubscriberId(context, 1);

            // When both slots are checked, a single non-empty id is used alone and two are joined,
            // e.g. "A" and "B" give "A@B"; two empty ids leave imsi as "".
            if (!TextUtils.isEmpty(imsiFirst) && TextUtils.isEmpty(imsiSecond)) {
                imsi = imsiFirst;

            } else if (TextUtils.isEmpty(imsiFirst) && !TextUtils.isEmpty(imsiSecond)) {
                imsi = imsiSecond;

            } else if (!TextUtils.isEmpty(imsiFirst) && !TextUtils.isEmpty(imsiSecond)) {
                imsi = imsiFirst + "@" + imsiSecond;
            }
        } else if (mSimType == 5) {
            imsi = SysInfoHelper.getSubscriberId(context);

        }

        return imsi;

    }

    private void reportFailure() {
        reportResult(false, "");
    }

    private void onPermissionResult(Boolean granted) {
        if (granted) {
            String imsi = this.readImsi();

            // readImsi returns "" for an unknown sim type or unreadable slots, and that is
            // reported as failure rather than as success with an empty id.
            if (TextUtils.isEmpty(imsi)) {
                this.reportResult(false, "");
                return;
            }
            this.reportResult(true, imsi);

        } else {
            // reportFailure is handed to the denied dialog as its callback, so the failed result
            // is posted when that callback runs, not here.
            UcPermissionDialogHelper.showPermissionDeniedDialog(this.mFragment.requireActivity(), this::reportFailure, android.Manifest.permission.READ_PHONE_STATE);
        }
    }

    public void startImsiQuery() {
        if (AccountUtil.isOpen()) {
            this.reportFailure();
            return;
        }

        FragmentActivity activity = mFragment.requireActivity();
        int code = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_PHONE_STATE);

        // Only an already held permission continues, and the launcher then returns granted without
        // a prompt. Without it the query fails immediately and no request is made.
        if (code == PackageManager.PERMISSION_GRANTED) {
            permissionLauncher.launch(android.Manifest.permission.READ_PHONE_STATE);

        } else {
            this.reportFailure();
            Logger2.logInfo("SimInfoObserver", "no read phone permission");
        }

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        permissionLauncher = mFragment.registerForActivityResult(new ActivityResultContracts.RequestPermission(), granted -> this.onPermissionResult(granted));
    }

    /**
     * Static entry that lets code holding only an observer reference post a failed sim_result.
     */
    public static void failFromObserver(SimInfoObserver simInfoObserver) {
        simInfoObserver.reportFailure();
    }
}
