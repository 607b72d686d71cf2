/*
 * Contract for a single check() whose outcome is a CloudKitError.
 */
package com.heytap.cloudkit.libsync.metadata.check;

import com.heytap.cloudkit.libcommon.netrequest.error.CloudKitError;

public interface ICloudChecker {

    CloudKitError check();
}
