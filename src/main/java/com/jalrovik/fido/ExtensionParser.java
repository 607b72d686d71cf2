package com.jalrovik.fido;

import co.nstant.in.cbor.CborException;

import java.io.ByteArrayInputStream;
import java.util.LinkedList;

/**
 * The CBOR extensions map of the authenticator data; keeps the byte strings under "gmSupport" and
 * "userId".
 */
public final class ExtensionParser {
    public byte[] gmSupportData;
    public byte[] userId;

    public static ExtensionParser parse(byte[] extensions) throws CborException {
        ExtensionParser parser = new ExtensionParser();
        CborItemReader reader = new CborItemReader(new ByteArrayInputStream(extensions));
        CborDataItem item = reader.decodeNext();
        if (item instanceof CborMap) {
            CborMap map = (CborMap) item;
            for (CborDataItem key : (LinkedList<CborDataItem>) map.keys) {
                if (!(key instanceof CborTextString)) {
                    continue;
                }
                CborDataItem value = map.get(key);
                if (!(value instanceof CborByteString)) {
                    continue;
                }
                String name = ((CborTextString) key).value;
                if ("gmSupport".equals(name)) {
                    parser.gmSupportData = ((CborByteString) value).bytes;
                } else if ("userId".equals(name)) {
                    parser.userId = ((CborByteString) value).bytes;
                }
            }
        }
        return parser;
    }
}
