/*
 * Empty subclass that exposes the backup SDK's plugin service with no changes.
 */
package com.platform.account.move.home;

import com.oplus.backup.sdk.component.BRPluginService;

public class AcAccountBRPluginService extends BRPluginService {


}
