/*
 * Defines the content provider URI for update records; the authority is Base64-decoded once at
 * class load and joined with the update_info path.
 */
package com.jalrovik.update;

import android.net.Uri;
import android.provider.BaseColumns;
import android.util.Base64;

import com.jalrovik.crash.AccountLogHelper;

import java.nio.charset.StandardCharsets;

public final class UpdateContract {

    public static final String authority = new String(Base64.decode("Y29tLmNvbG9yb3Muc2F1LmRi".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP), StandardCharsets.UTF_8);

    public static final class UpdateInfo implements BaseColumns {
        public static final Uri contentUri = Uri.parse(AccountLogHelper.newStringBuilder("content://").append(authority).append("/update_info").toString());
    }

}
