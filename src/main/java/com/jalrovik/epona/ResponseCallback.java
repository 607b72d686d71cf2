package com.jalrovik.epona;

import com.oplus.epona.Response;

public interface ResponseCallback {

    void onReceive(Response response);
}
