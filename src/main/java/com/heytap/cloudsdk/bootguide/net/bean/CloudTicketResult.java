/*
 * Ticket check outcome read from the JSON keys success and errorMsg, which the SerializedName
 * annotations bind to the fields of the same names.
 */
package com.heytap.cloudsdk.bootguide.net.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class CloudTicketResult {
    @SerializedName("success")
    public boolean success;

    @SerializedName("errorMsg")
    public String errorMsg;

    @Override public String toString() {
        return "TicketResult{" + "success=" + success + ", errorMsg='" + errorMsg + '\'' + '}';
    }
}
