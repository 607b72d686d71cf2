/*
 * Fragment that declares no view and listens for the recovery broadcast action while it exists. It
 * registers the receiver on its activity in onCreate and unregisters it in onDestroy.
 */
package com.platform.usercenter.mbaforceenabled.recovery;

import android.content.IntentFilter;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.jalrovik.log.Logger2;
import com.platform.account.mbaforceenabled.recovery.RecoveryBroadcastReceiver;

public class RecoveryEmptyFragment extends Fragment {
    private RecoveryBroadcastReceiver recoveryReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.debug("RecoveryEmptyFragment", "onCreate");
        recoveryReceiver = new RecoveryBroadcastReceiver();
        // The receiver is registered on the host activity, not on the fragment, so onDestroy must
        // unregister this same instance from that same activity.
        getActivity().registerReceiver(recoveryReceiver, new IntentFilter("com.usercenter.action.receiver.recovery"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(recoveryReceiver);
    }
}
