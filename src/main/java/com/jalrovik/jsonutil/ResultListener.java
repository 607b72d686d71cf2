package com.jalrovik.jsonutil;

import android.content.Intent;

/**
 * Receives the result of an activity that a JS API executor started through
 * {@link JsApiFragment#startActivityForResult(Intent, int, ResultListener)}.
 */
public interface ResultListener {

    void onResult(Intent data, int resultCode);
}
