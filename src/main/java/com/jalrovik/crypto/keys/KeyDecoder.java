package com.jalrovik.crypto.keys;

import com.jalrovik.m60.d;
import com.jalrovik.t60.g;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * Builds JCA keys from decoded key info; failures surface as IOException.
 */
public interface KeyDecoder {
    PublicKey decodePublicKey(g subjectPublicKeyInfo) throws IOException;

    PrivateKey decodePrivateKey(d privateKeyInfo) throws IOException;
}
