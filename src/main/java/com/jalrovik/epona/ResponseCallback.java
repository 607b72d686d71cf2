/*
 * Single-method listener that receives a Response.
 */
package com.jalrovik.epona;

import com.heytap.epona.Response;

public interface ResponseCallback {

    void onReceive(Response response);
}
