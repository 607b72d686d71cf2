/*
 * Reply to the ticket exchange. Gson fills code, message and the TicketResult content.
 * isSuccessful checks the code, and getData returns the content, which stays null if none was set.
 */
package com.platform.usercenter.data.request;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * desc  :交换ticket码的结果
 */
public class TicketResponse extends BaseEncodeResponseBean {

    private static final String TAG = "CheckSecurityResponse";

    private static final int CODE_200 = 200;

    @SerializedName("code")
    private int mCode = -1;
    @SerializedName("message")
    private String mMsg = "";
    private TicketResult content;


    public TicketResult getData() {
        return content;
    }


    public boolean isSuccessful() {
        return mCode == CODE_200;
    }

    public void setmCode(int mCode) {
        this.mCode = mCode;
    }

    public static class TicketResult implements Serializable {

        @SerializedName("success")
        public boolean success;
        @SerializedName("errorMsg")
        public String errorMsg;

        /**
         * For success true and errorMsg "x" this yields TicketResult{success=true, errorMsg='x'}.
         */
        @Override
        public String toString() {
            return "TicketResult{" +
                    "success=" + success +
                    ", errorMsg='" + errorMsg + '\'' +
                    '}';
        }
    }
}
