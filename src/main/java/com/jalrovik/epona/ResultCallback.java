/*
 * Single-method listener that receives a RouteResult.
 */
package com.jalrovik.epona;

import com.jalrovik.call.RouteResult;

public interface ResultCallback {

    void onResult(RouteResult result);
}
