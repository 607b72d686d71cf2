/*
 * Base for key parameters; passing false marks the key of every subclass as public.
 */
package com.jalrovik.keyparams;

public class ParamsBase extends org.spongycastle.crypto.params.AsymmetricKeyParameter {
    protected ParamsBase() {
        super(false);
    }
}
