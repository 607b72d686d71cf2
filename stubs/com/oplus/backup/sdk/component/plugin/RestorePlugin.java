// Stand-in for the restore plugin base of the phone maker's backup & restore SDK (not served by any registry).
package com.oplus.backup.sdk.component.plugin;

import android.os.Bundle;

public abstract class RestorePlugin extends AbstractPlugin {

    public abstract void onRestore(Bundle data);
}
