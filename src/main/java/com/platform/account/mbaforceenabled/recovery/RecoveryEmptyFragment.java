/*
 * A fragment with no view that ties the recovery broadcast receiver to its lifecycle. It registers
 * the receiver on its activity in onCreate and unregisters it in onDestroy, so recovery results
 * reach RecoveryManager only while the fragment exists.
 */
package com.platform.account.mbaforceenabled.recovery;

import static com.platform.account.mbaforceenabled.MbaConstant.BROADCAST_RECOVERY_ACTION;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class RecoveryEmptyFragment extends Fragment {

    private static final String TAG = "RecoveryEmptyFragment";

    private RecoveryBroadcastReceiver receiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new RecoveryBroadcastReceiver();
        // From Android 13 (TIRAMISU) a runtime-registered receiver must declare an export flag.
        // RECEIVER_EXPORTED lets broadcasts sent by other apps reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
            getActivity().registerReceiver(receiver, new IntentFilter(BROADCAST_RECOVERY_ACTION), Context.RECEIVER_EXPORTED);
        } else {
            getActivity().registerReceiver(receiver, new IntentFilter(BROADCAST_RECOVERY_ACTION));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(receiver);
    }
}
