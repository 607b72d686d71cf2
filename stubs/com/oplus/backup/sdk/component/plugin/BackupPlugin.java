// Stand-in for the backup plugin base of the phone maker's backup & restore SDK (not served by any registry).
package com.oplus.backup.sdk.component.plugin;

import android.os.Bundle;

public abstract class BackupPlugin extends AbstractPlugin {

    public abstract void onBackup(Bundle data);
}
