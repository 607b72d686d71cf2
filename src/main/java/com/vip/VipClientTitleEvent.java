package com.vip;

import com.heytap.webpro.jsapi.IJsApiCallback;
import com.heytap.webpro.jsapi.JsApiObject;

/**
 * A "setTitle" call of a page that was not on top, kept until the page comes to the top.
 */
public class VipClientTitleEvent {

    public final JsApiObject jsApiObject;
    public final IJsApiCallback callback;

    public VipClientTitleEvent(JsApiObject jsApiObject, IJsApiCallback callback) {
        this.jsApiObject = jsApiObject;
        this.callback = callback;
    }
}
