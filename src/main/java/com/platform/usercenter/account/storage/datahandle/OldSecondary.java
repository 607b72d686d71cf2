package com.platform.usercenter.account.storage.datahandle;

import androidx.annotation.Keep;

/**
 * One secondary token row of the old account database: the token an app (pkg) holds for the
 * account userId. Read by Gson, so the field names are the column names.
 */
@Keep
public class OldSecondary {

    public String userId;
    public String pkg;
    public String secondaryToken;
    public String json;
}
