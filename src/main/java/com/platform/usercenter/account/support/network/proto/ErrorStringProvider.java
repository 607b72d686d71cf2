package com.platform.usercenter.account.support.network.proto;

import android.content.Context;
import android.text.TextUtils;

import com.platform.usercenter.account.base.R;

public class ErrorStringProvider {

    /**
     * A non-empty msg selects error_tips_from_server, otherwise ac_cord_error_tips_unknow; both get
     * msg and the code as text, e.g. 1001 gives "1001".
     */
    static public String getErrorMsg(Context context, int client_err, String msg) {
        if (!TextUtils.isEmpty(msg)) {

            msg = context.getString(
                    R.string.error_tips_from_server,

                    msg,

                    client_err + "");

        } else {
            msg = context
                    .getString(
                            R.string.ac_cord_error_tips_unknow,

                            msg,

                            String.valueOf(client_err));
        }
        return msg;
    }

}
