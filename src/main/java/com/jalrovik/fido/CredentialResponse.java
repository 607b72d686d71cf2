/*
 * Decodes a CBOR-encoded list of credential records into CredentialInfo objects that hold the raw
 * rpID, credential and displayName bytes. parse reads every top-level CBOR item and accepts the
 * input only when it is exactly one array. It hands each map element of that array to
 * ServiceInfoParse, which copies the known text-keyed byte-string fields.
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
     * Stays null when parse gets null or empty input. Otherwise it is a list, which is empty when
     * the input is not a single top-level array.
     */
    public LinkedList<CredentialInfo> credentials;

    public static CredentialResponse parse(byte[] data) throws CborException {
        CredentialResponse response = new CredentialResponse();
        if (data != null && data.length > 0) {
            response.credentials = new LinkedList<CredentialInfo>();
            CborParser parser = new CborParser(new ByteArrayInputStream(data));
            List<CborObject> output = new LinkedList<CborObject>();
            CborObject item;
            // Reads items until readItem returns null, so any items after the array are collected
            // too and push output.size() above 1.
            while ((item = parser.readItem()) != null) {
                output.add(item);
            }
            // Input that is not exactly one top-level array leaves the list empty; array elements
            // that are not maps are skipped.
            if (!(output.size() != 1 || !(output.get(0) instanceof CborArray))) {
                for (CborObject info : ((CborArray) output.get(0)).items) {
                    if (info instanceof CborMap) {
                        response.credentials.add(ServiceInfoParse((CborMap) info));
                    }
                }
            }
        }
        return response;
    }

    /**
     * Walks the map's keys and looks up each value by key. Only text-string keys are matched, and
     * a key that is absent leaves its field null.
     */
    private static CredentialInfo ServiceInfoParse(CborMap serviceInfo) {
        CredentialInfo info = new CredentialInfo();
        for (CborObject key : (LinkedList<CborObject>) serviceInfo.entries) {
            if (key instanceof CborTextString) {
                String fieldName = ((CborTextString) key).value;
                if ("timeStamp".equals(fieldName)) {
                    ((CborInteger) serviceInfo.get(key)).value.intValue();
                } else if ("rpID".equals(fieldName)) {
                    // The value must be a CBOR byte string; otherwise the cast throws
                    // ClassCastException, which aborts parsing of the whole response.
                    info.rpID = ((CborByteString) serviceInfo.get(key)).value;
                } else if ("credential".equals(fieldName)) {
                    info.credential = ((CborByteString) serviceInfo.get(key)).value;
                } else if ("displayName".equals(fieldName)) {
                    info.displayName = ((CborByteString) serviceInfo.get(key)).value;
                } else if ("userId".equals(fieldName)) {
                    byte[] userId = ((CborByteString) serviceInfo.get(key)).value;
                } else if ("isUvsChange".equals(fieldName)) {
                    serviceInfo.get(key);
                    CborSimpleValue value = CborSimpleValue.TRUE;
                }
            }
        }
        return info;
    }
}
