package com.jalrovik.stdid;

import android.content.Context;

import com.heytap.openid.sdk.OpenIDInfo;
import com.heytap.openid.sdk.OpenIDSDK;
import com.jalrovik.login.LoginLogger;
import com.jalrovik.model.ValueHolder;
import com.jalrovik.provider.ColumnIndexHelper;

/**
 * Reads the device's standard ids through the maker's OpenID SDK. getIdValues takes a mask of the
 * ids wanted (1 APID, 4 DUID, 8 OUID, 16 GUID) and fills only those slots of the result:
 * value = GUID, label = OUID, enabled = the OUID belongs to the signed-in user, hint = DUID,
 * extra = APID; slots not asked for stay null.
 */
public final class GuidManager {
    public static final int FLAG_APID = 1;
    public static final int FLAG_DUID = 4;
    public static final int FLAG_OUID = 8;
    public static final int FLAG_GUID = 16;

    private GuidManager() {
    }

    /** Binds the SDK to the application context and notes whether the OS id provider is there. */
    public static void init(Context context) {
        Context appContext = context.getApplicationContext();
        OpenIDSDK.init(appContext);
        ColumnIndexHelper.appContext = appContext;
        ColumnIndexHelper.providerAvailable = ColumnIndexHelper.isSupported();
        LoginLogger.initialized = true;
    }

    public static boolean isSupported() {
        return OpenIDSDK.isSupported();
    }

    public static ValueHolder getIdValues(int flags) {
        Context context = ColumnIndexHelper.appContext;
        String guid = null;
        String ouid = null;
        boolean accountUser = false;
        String duid = null;
        String apid = null;
        if ((flags & FLAG_GUID) != 0) {
            guid = OpenIDSDK.getOpenID(context, OpenIDInfo.TYPE_GUID).getGUID();
        }
        if ((flags & FLAG_OUID) != 0) {
            OpenIDInfo info = OpenIDSDK.getOpenID(context, OpenIDInfo.TYPE_OUID);
            ouid = info.getOUID();
            accountUser = info.isAccountUser();
        }
        if ((flags & FLAG_DUID) != 0) {
            duid = OpenIDSDK.getOpenID(context, OpenIDInfo.TYPE_DUID).getDUID();
        }
        if ((flags & FLAG_APID) != 0) {
            apid = OpenIDSDK.getOpenID(context, OpenIDInfo.TYPE_APID).getAPID();
        }
        return new ValueHolder(guid, ouid, accountUser, duid, apid);
    }
}
