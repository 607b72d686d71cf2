/*
 * Converts parsed public and private key info into Java security key objects, and may throw
 * IOException for input it cannot decode.
 */
package com.jalrovik.crypto.keys;

import org.spongycastle.asn1.pkcs.PrivateKeyInfo;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;

import java.io.IOException;
import java.security.PrivateKey;
import java.security.PublicKey;

public interface KeyDecoder {
    PublicKey decodePublicKey(SubjectPublicKeyInfo subjectPublicKeyInfo) throws IOException;

    PrivateKey decodePrivateKey(PrivateKeyInfo privateKeyInfo) throws IOException;
}
