/*
 * Pairs a user route with a slice rule. Both fields start null, so readers must check each one.
 */
package com.heytap.cloudkit.libcommon.netrequest.bean;

import androidx.annotation.Keep;

import com.heytap.cloudkit.libcommon.db.io.CloudSliceRule;

@Keep
public class CloudIORouteData {
    public CloudIORoute userRoute = null;
    public CloudSliceRule sliceRule = null;
}
