/*
 * Lists three front-light settings: on, automatic and off.
 */
package com.platform.account.zxing.camera;

public enum FrontLightMode {
    ON, AUTO, OFF
}
