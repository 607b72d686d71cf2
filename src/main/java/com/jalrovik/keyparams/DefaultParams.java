/*
 * Empty cipher-parameters type that holds no data; only its class tells it apart.
 */
package com.jalrovik.keyparams;

public final class DefaultParams implements org.spongycastle.crypto.CipherParameters {
}
