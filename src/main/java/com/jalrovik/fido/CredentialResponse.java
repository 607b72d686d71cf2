/*
 * Decodes a CBOR payload into a list of credential records. parse collects every top-level item
 * and accepts only a single array. It hands each map element of that array to ServiceInfoParse,
 * which copies the rpID, credential and displayName byte strings into a CredentialInfo.
 */
package com.jalrovik.fido;

import co.nstant.in.cbor.CborException;

import java.io.ByteArrayInputStream;
import java.util.LinkedList;
import java.util.List;

public final class CredentialResponse {
    public static final class CredentialInfo {
        public byte[] rpID;
        public byte[] credential;
        public byte[] displayName;
    }

    /**
     * Stays null when parse gets null or empty data; it is an empty list when the data is not
     * exactly one array, or when that array holds no maps.
     */
    public LinkedList<CredentialInfo> credentials;

    public static CredentialResponse parse(byte[] data) throws CborException {
        CredentialResponse response = new CredentialResponse();
        if (data != null && data.length > 0) {
            response.credentials = new LinkedList<CredentialInfo>();
            CborItemReader parser = new CborItemReader(new ByteArrayInputStream(data));
            List<CborDataItem> output = new LinkedList<CborDataItem>();
            CborDataItem item;
            // Reads until decodeNext returns null, so a trailing item after the array is collected
            // too and fails the size check below.
            while ((item = parser.decodeNext()) != null) {
                output.add(item);
            }
            // Requires exactly one top-level item, and it must be an array; for example, two
            // concatenated arrays give an empty list. Elements that are not maps are skipped.
            if (!(output.size() != 1 || !(output.get(0) instanceof ArrayItem))) {
                for (CborDataItem info : ((ArrayItem) output.get(0)).items) {
                    if (info instanceof CborMap) {
                        response.credentials.add(ServiceInfoParse((CborMap) info));
                    }
                }
            }
        }
        return response;
    }

    private static CredentialInfo ServiceInfoParse(CborMap serviceInfo) {
        CredentialInfo info = new CredentialInfo();
        // Only text-string keys are read, and unknown names are ignored; a missing key leaves its
        // field null. Each recognised value is cast to its expected CBOR type, so a value of
        // another type throws ClassCastException out of parse.
        for (CborDataItem key : (LinkedList<CborDataItem>) serviceInfo.keys) {
            if (key instanceof CborTextString) {
                String fieldName = ((CborTextString) key).value;
                if ("timeStamp".equals(fieldName)) {
                    ((CborNumber) serviceInfo.get(key)).value.intValue();
                } else if ("rpID".equals(fieldName)) {
                    info.rpID = ((CborByteString) serviceInfo.get(key)).bytes;
                } else if ("credential".equals(fieldName)) {
                    info.credential = ((CborByteString) serviceInfo.get(key)).bytes;
                } else if ("displayName".equals(fieldName)) {
                    info.displayName = ((CborByteString) serviceInfo.get(key)).bytes;
                } else if ("userId".equals(fieldName)) {
                    byte[] userId = ((CborByteString) serviceInfo.get(key)).bytes;
                } else if ("isUvsChange".equals(fieldName)) {
                    serviceInfo.get(key);
                    SimpleValue value = SimpleValue.TRUE;
                }
            }
        }
        return info;
    }
}
