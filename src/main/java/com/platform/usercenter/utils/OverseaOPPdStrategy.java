/*
 * Turns a password into the form to send, and lets a caller fall back to the plaintext for one
 * specific server error code. doEncryptPd stores the plaintext and the handler, then gives the
 * transformed value to the handler. interceptCode, called later with an error code, sends the
 * stored plaintext to the same handler when the code matches. doEncryptPd must run first, because
 * interceptCode uses the stored handler.
 */
package com.platform.usercenter.utils;

import android.text.TextUtils;

import com.jalrovik.strings.StringCipher;

import java.security.MessageDigest;

public class OverseaOPPdStrategy {
    String plaintext;

    OverseaOPPdHandler handler;
    static final int OVERSEA_OP_PD_ERROR_CODE = 1012413;

    private String byte2Hex(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer();
        String temp = null;
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps a negative byte into 0-255; for example, byte -1 becomes 255
            // and gives "ff", while byte 10 gives "a", which the next step pads to "0a".
            temp = Integer.toHexString(bytes[i] & 0xFF);
            if (temp.length() == 1) {
                // pad a single hex digit with a leading zero
                stringBuffer.append("0");
            }
            stringBuffer.append(temp);
        }
        return stringBuffer.toString();
    }

    private String encryptPd(String plainPw) {
        String sha256Pw = "";
        try {
            // The cipher output is hashed with SHA-256, which gives a 64-character lowercase hex
            // string.
            sha256Pw = getSHA256(StringCipher.encrypt(plainPw));
        } catch (Exception ignored) {
        }
        // If the cipher throws, or hashing fails and returns an empty string, the plaintext is
        // returned unchanged.
        return !TextUtils.isEmpty(sha256Pw) ? sha256Pw : plainPw;
    }

    public void doEncryptPd(String pw,OverseaOPPdHandler handler){
        this.handler = handler;
        this.plaintext = pw;
        handler.onResult(encryptPd(pw));
    }

    public String getSHA256(String str){
        MessageDigest messageDigest;
        String encodeStr = "";
        try {
            messageDigest = MessageDigest.getInstance("SHA-256");
            messageDigest.update(str.getBytes("UTF-8"));
            encodeStr = byte2Hex(messageDigest.digest());
        } catch (Exception e) {
        }
        return encodeStr;
    }

    /**
     * Returns true only for the matching code, so the caller knows the handler has already
     * received the plaintext.
     */
    public boolean interceptCode(int errorCode){
        if(OVERSEA_OP_PD_ERROR_CODE == errorCode) {
            handler.onResult(this.plaintext);
        }
        return OVERSEA_OP_PD_ERROR_CODE == errorCode;
    }

    public interface OverseaOPPdHandler{
        void onResult(String encryptedPw);
    }

}
