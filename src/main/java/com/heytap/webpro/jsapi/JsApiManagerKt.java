/*
 * Holds a private string constant for the unsupported-operation method name.
 */
package com.heytap.webpro.jsapi;


public final class JsApiManagerKt {
    private static final String UNSUPPORTED_OPERATION_METHOD_NAME = "";
}
