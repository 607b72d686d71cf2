/*
 * Implements a block-chained cipher over 8-byte blocks with a 16-byte key, using 16 rounds of a
 * TEA-style Feistel function on two 32-bit words. processOutputBlock runs the rounds forward on
 * one input block and writes the chained result into output at outPos. encryptBlock runs the same
 * rounds in reverse, and mixInput XORs data into chainBlock before applying it. chainBlock and the
 * positions inPos, outPos, lastOutPos and index carry state between calls, so calls on one
 * instance must stay in order and on one thread.
 */
package com.jalrovik.crypto;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;

public final class TeaStreamCipher {
    public byte[] chainBlock;
    public byte[] inputBlock;
    public byte[] key;
    public byte[] output;
    public static final SecureRandom random = new SecureRandom();
    public int length;
    public int inPos;
    public boolean firstBlock = true;
    public int lastOutPos;
    public int index;
    public int outPos;
    public final ByteArrayOutputStream buffer = new ByteArrayOutputStream(8);

    /**
     * Reads four bytes big-endian as an unsigned 32-bit value; bytes 01 02 03 04 give 0x01020304,
     * and since at most 32 bits are filled, word >>> 32 is zero.
     */
    public static long readWord(int index, byte[] data) {
        long word = 0;
        int end = index + 4;
        for (int i = index; i < end; i++) {
            word = (word << 8) | (data[i] & 0xFF);
        }
        return (word & 0xFFFFFFFFL) | (word >>> 32);
    }

    public final byte[] encryptBlock(byte[] block) {
        // The start sum equals 16 times the per-round step modulo 2^32 (16 × 2654435769 =
        // 42470972304, minus 9 × 2^32 = 3816266640), so these rounds undo processOutputBlock's
        // forward rounds.
        long sum = 3816266640L;
        long y = readWord(0, block);
        long z = readWord(4, block);
        long a = readWord(0, key);
        long b = readWord(4, key);
        long c = readWord(8, key);
        long d = readWord(12, key);
        int rounds = 16;
        while (rounds-- > 0) {
            z = (z - ((((y << 4) + c) ^ (y + sum)) ^ ((y >>> 5) + d))) & 0xFFFFFFFFL;
            y = (y - ((((z << 4) + a) ^ (z + sum)) ^ ((z >>> 5) + b))) & 0xFFFFFFFFL;
            sum = (sum - 2654435769L) & 0xFFFFFFFFL;
        }
        buffer.reset();
        writeWord((int) y);
        writeWord((int) z);
        return buffer.toByteArray();
    }

    public final boolean mixInput(int totalLen, byte[] data) {
        int i = 0;
        while (i < 8) {
            index = i;
            // When fewer than 8 bytes remain, the partly XORed block is kept and positions are not
            // advanced.
            if (inPos + i < totalLen) {
                chainBlock[i] = (byte) (chainBlock[i] ^ data[outPos + i]);
                i++;
            } else {
                return true;
            }
        }
        chainBlock = encryptBlock(chainBlock);
        if (chainBlock == null) {
            return false;
        }
        inPos += 8;
        outPos += 8;
        index = 0;
        return true;
    }

    public final void processOutputBlock() {
        int i = 0;
        while (i < 8) {
            index = i;
            if (firstBlock) {
                inputBlock[i] = (byte) (inputBlock[i] ^ chainBlock[i]);
            } else {
                inputBlock[i] = (byte) (inputBlock[i] ^ output[lastOutPos + i]);
            }
            i++;
        }
        byte[] block = inputBlock;
        long y = readWord(0, block);
        long z = readWord(4, block);
        long a = readWord(0, key);
        long b = readWord(4, key);
        long c = readWord(8, key);
        long d = readWord(12, key);
        int rounds = 16;
        long sum = 0;
        while (rounds-- > 0) {
            sum = (sum + 2654435769L) & 0xFFFFFFFFL;
            y = (y + ((((z << 4) + a) ^ (z + sum)) ^ ((z >>> 5) + b))) & 0xFFFFFFFFL;
            z = (z + ((((y << 4) + c) ^ (y + sum)) ^ ((y >>> 5) + d))) & 0xFFFFFFFFL;
        }
        buffer.reset();
        writeWord((int) y);
        writeWord((int) z);
        System.arraycopy(buffer.toByteArray(), 0, output, outPos, 8);
        i = 0;
        while (i < 8) {
            index = i;
            output[outPos + i] = (byte) (output[outPos + i] ^ chainBlock[i]);
            i++;
        }
        // The XORed input, taken before the rounds, becomes the chain value for the next block.
        System.arraycopy(inputBlock, 0, chainBlock, 0, 8);
        lastOutPos = outPos;
        outPos += 8;
        index = 0;
        firstBlock = false;
    }

    public final void writeWord(int i) {
        ByteArrayOutputStream byteArrayOutputStream = buffer;
        byteArrayOutputStream.write(i >>> 24);
        byteArrayOutputStream.write(i >>> 16);
        byteArrayOutputStream.write(i >>> 8);
        byteArrayOutputStream.write(i);
    }
}
