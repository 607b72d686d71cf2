package com.jalrovik.fido;

import co.nstant.in.cbor.CborException;
import com.normelia.fido2sdk.parameter.Algorithm;

/**
 * For COSE
 * Cose key instance.
 */
public abstract class CoseKey {
    /**
     * Key type.
     */
    public int keyType;
    /**
     * Algorithm of this key.
     */
    public Algorithm algorithm;

    /**
     * To byte array.
     *
     * @return byte array.
     * @throws CborException Exception error.
     */
    public abstract byte[] encode() throws CborException;

}
