// Stand-in for the plugin handler of the phone maker's backup & restore SDK (not served by any registry): the
// channel through which a plugin reports its progress to the backup app that runs it.
package com.oplus.backup.sdk.component;

import android.os.Bundle;

public interface BRPluginHandler {

    void updateProgress(Bundle progress);
}
