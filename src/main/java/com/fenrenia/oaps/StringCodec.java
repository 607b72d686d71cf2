/*
 * Converts strings to and from UTF-8 bytes and encrypts a string. encryptString encrypts the
 * input's bytes with TeaCipher under a key made by hashing a fixed string twice with
 * DigestUtil.md5Bytes. It encodes the ciphertext with Base64Encoder and returns that output read
 * back as UTF-8 text. The byte helpers turn null into an empty array or an empty string instead of
 * throwing.
 */
package com.fenrenia.oaps;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class StringCodec {
	// Encrypts the UTF-8 bytes of the input and encodes the result as a string.
	public static String encryptString(String input) {
		if (input == null) {
			return null;
		}
		TeaCipher tea = new TeaCipher();
		String key = new String("YOUR_CIPHER_KEY");
		byte[] source = toUtf8Bytes(input);
		// The key string's bytes come from the platform default charset, not UTF-8.
		byte[] dist = tea.encrypt(source, DigestUtil.md5Bytes(DigestUtil.md5Bytes(key.getBytes())));
		return bytesToString(Base64Encoder.encode(dist));
	}

	public static byte[] toUtf8Bytes(String input) {
		if (input == null){
			return new byte[0];
		}
		try {
			return input.getBytes("UTF-8");
		} catch (UnsupportedEncodingException ex) {
			// Fallback when UTF-8 lookup fails: writeUTF output for "ab" is 00 02 61 62, and
			// dropping the first two bytes leaves 61 62.
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				DataOutputStream out = new DataOutputStream(bos);
				out.writeUTF(input);
				byte[] temp = bos.toByteArray();
				bos.close();
				out.close();
				// Drop the two-byte length prefix written by writeUTF
				byte[] dist = new byte[temp.length - 2];
				System.arraycopy(temp, 2, dist, 0, dist.length);
				return dist;
			} catch (IOException e) {
				return new byte[0];
			}
		}
	}

	public static String bytesToString(byte[] bytes) {
		if (bytes == null){
			return "";
		}
		return bytesRangeToString(bytes, 0, bytes.length);
	}

	/**
	 * Decoding failure yields an empty string; offset and length must lie within the array, since
	 * they are passed to the String constructor unchecked.
	 */
	public static String bytesRangeToString(byte[] bytes, int offset, int length) {
		String src = null;
		if (bytes == null){
			return "";
		}
		try {
			src = new String(bytes, offset, length, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			src = "";
		}
		return src;
	}
}
