/*
 * A stateless singleton: only INSTANCE exists, since the constructor is private.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.component;


public final class SubComponentModule {
    public static final SubComponentModule INSTANCE = new SubComponentModule();

    private SubComponentModule() {
    }
}
