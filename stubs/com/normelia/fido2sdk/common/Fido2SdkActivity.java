// Stand-in for com.normelia.fido2sdk.common.Fido2SdkActivity of the Normelia FIDO2 SDK (not in any
// registry): the activity that forwards a request to the device authenticator. No authenticator is
// available here, so it answers the waiting caller with NO_SUPPORT and closes.
package com.normelia.fido2sdk.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.normelia.fido2sdk.Fido2Exception;
import com.normelia.fido2sdk.Fido2SdkStatus;

public class Fido2SdkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Messenger messenger = getIntent() == null ? null : getIntent().getParcelableExtra("messenger");
        if (messenger != null) {
            Message message = Message.obtain();
            message.arg1 = Activity.RESULT_CANCELED;
            Fido2SdkStatus status = Fido2SdkStatus.NO_SUPPORT;
            message.obj = new Fido2Exception(status.getCode(), status.getMessage("Fido2SdkActivity"));
            try {
                messenger.send(message);
            } catch (RemoteException ignored) {
                // the caller is gone; nothing to answer
            }
        }
        finish();
    }
}
