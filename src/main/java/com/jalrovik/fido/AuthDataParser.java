package com.jalrovik.fido;

import co.nstant.in.cbor.CborException;

import java.io.ByteArrayInputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * WebAuthn authenticator data: rpIdHash (32 bytes), flags (1), signCount (4), then the attested
 * credential data when flag AT (0x40) is set and the CBOR extensions when flag ED (0x80) is set.
 */
public final class AuthDataParser {
    private static final int FLAG_AT = 0x40;
    private static final int FLAG_ED = 0x80;

    public byte[] rpIdHash;
    public int flags;
    public long signCount;
    public byte[] aaguid;
    public byte[] credentialId;
    public byte[] extensions;

    public static AuthDataParser parse(byte[] data) throws CborException {
        if (data == null || data.length < 37) {
            throw new CborException("authenticatorData too short");
        }
        AuthDataParser parser = new AuthDataParser();
        ByteBuffer buffer = ByteBuffer.wrap(data);
        parser.rpIdHash = new byte[32];
        buffer.get(parser.rpIdHash);
        parser.flags = buffer.get() & 0xFF;
        parser.signCount = buffer.getInt() & 0xFFFFFFFFL;
        int offset = buffer.position();
        if ((parser.flags & FLAG_AT) != 0) {
            if (data.length < offset + 18) {
                throw new CborException("attested credential data too short");
            }
            parser.aaguid = Arrays.copyOfRange(data, offset, offset + 16);
            int idLength = ((data[offset + 16] & 0xFF) << 8) | (data[offset + 17] & 0xFF);
            offset += 18;
            if (data.length < offset + idLength) {
                throw new CborException("credential id too short");
            }
            parser.credentialId = Arrays.copyOfRange(data, offset, offset + idLength);
            offset += idLength;
            ByteArrayInputStream stream = new ByteArrayInputStream(data, offset, data.length - offset);
            new CborItemReader(stream).decodeNext();
            offset = data.length - stream.available();
        }
        if ((parser.flags & FLAG_ED) != 0 && offset < data.length) {
            parser.extensions = Arrays.copyOfRange(data, offset, data.length);
        }
        return parser;
    }
}
