/*
 * Encrypts and decrypts byte arrays with 16-round TEA on 8-byte blocks and a 16-byte key. The data
 * sits inside a framing that adds random padding, two random salt bytes and seven trailing zero
 * bytes. encrypt fills chainBlock byte by byte, and flushBlock chains and encrypts each full
 * block; decrypt reverses this through loadCipherBlock and checks the zero tail. Both methods keep
 * their progress in instance fields that are reset at the start of each call, so one instance must
 * not run two calls at once.
 */
package com.fenrenia.oaps;

import java.io.ByteArrayOutputStream;
import java.security.SecureRandom;
import java.util.Random;

/**
 * TEA block cipher (16 rounds) with random padding and chained 8-byte blocks.
 */
public class TeaCipher {
    /**
     * One SecureRandom, shared by all instances, supplies the padding and salt bytes.
     */
    public static Random random = new SecureRandom();
    public byte[] output = null;
    public int cipherPos = 0;
    public int plainPos = 0;
    public int state = 0;
    public boolean firstBlock = true;
    public byte[] chainBlock;
    /**
     * In encrypt, the start in output of the previous ciphertext block, which the next block is
     * XORed with.
     */
    public int offset = 0;
    /**
     * Position inside the current 8-byte block; a value of 8 means the block is full.
     */
    public int padCount = 0;
    public byte[] prevBlock;
    public ByteArrayOutputStream buffer = new ByteArrayOutputStream(8);
    public byte[] key;

    public TeaCipher() {
    }

    /**
     * Reads up to 8 bytes big-endian; for the 4-byte reads used here the result is the unsigned
     * 32-bit value, so bytes 00 00 01 02 give 258.
     */
    public static long bytesToLong(byte[] bArr, int i, int i2) {
        long j = 0;
        int i3 = i2 > 8 ? i + 8 : i + i2;
        while (i < i3) {
            j = (j << 8) | ((long) (bArr[i] & 255));
            i++;
        }
        return (j & 0xFFFFFFFFL) | (j >>> 32);
    }

    public final byte[] decryptBlock(byte[] in) {
        return decryptBlock(in, 0);
    }

    public final byte[] decryptBlock(byte[] input, int offset) {
        long y = TeaCipher.bytesToLong(input, offset, 4);
        long z = TeaCipher.bytesToLong(input, offset + 4, 4);
        long a = TeaCipher.bytesToLong(key, 0, 4);
        long b = TeaCipher.bytesToLong(key, 4, 4);
        long c = TeaCipher.bytesToLong(key, 8, 4);
        long d = TeaCipher.bytesToLong(key, 12, 4);
        int n = 16;
        // Starts at 16 times 2654435769 modulo 2^32, the sum that encryptBlock ends with, and
        // undoes the rounds in reverse order.
        long sum = 3816266640L;
        while (true) {
            int n2 = n - 1;
            if (n <= 0) {
                break;
            }
            z -= (((y << 4) + c) ^ (y + sum)) ^ ((y >>> 5) + d);
            // Masking keeps each half within 32 bits, since the arithmetic runs on longs.
            z &= 0xFFFFFFFFL;
            y -= ((((z << 4) + a) ^ (z + sum)) ^ ((z >>> 5) + b));
            y &= 0xFFFFFFFFL;
            sum -= 2654435769L;
            sum &= 0xFFFFFFFFL;
            n = n2;
        }
        buffer.reset();
        writeInt((int) y);
        writeInt((int) z);
        return buffer.toByteArray();
    }

    public final byte[] encryptBlock(byte[] input) {
        long y = TeaCipher.bytesToLong(input, 0, 4);
        long z = TeaCipher.bytesToLong(input, 4, 4);
        long a = TeaCipher.bytesToLong(key, 0, 4);
        long b = TeaCipher.bytesToLong(key, 4, 4);
        long c = TeaCipher.bytesToLong(key, 8, 4);
        long d = TeaCipher.bytesToLong(key, 12, 4);
        int n = 16;
        long sum = 0L;
        while (true) {
            int n2 = n - 1;
            if (n <= 0) {
                break;
            }
            sum += 2654435769L;
            sum &= 0xFFFFFFFFL;
            y += (((z << 4) + a) ^ (z + sum)) ^ ((z >>> 5) + b);
            y &= 0xFFFFFFFFL;
            z += (((y << 4) + c) ^ (sum + y)) ^ ((y >>> 5) + d);
            z &= 0xFFFFFFFFL;
            n = n2;
        }
        // The two halves are written big-endian into the reused buffer, giving 8 output bytes.
        buffer.reset();
        writeInt((int) y);
        writeInt((int) z);
        return buffer.toByteArray();
    }

    public byte[] decrypt(byte[] in, byte[] key) {
        return decrypt(in, 0, in.length, key);
    }

    public byte[] encrypt(byte[] plainIn, byte[] key) {
        return encrypt(plainIn, 0, plainIn.length, key);
    }

    public byte[] decrypt(byte[] in, int offset, int inputLen, byte[] key) {
        byte[] temp = null;
        if (key == null) {
            return null;
        }
        this.offset = 0;
        cipherPos = 0;
        this.key = key;
        byte[] localBlock = new byte[offset + 8];
        // Valid ciphertext is a multiple of 8 and at least 16 bytes long; anything else returns
        // null.
        if (inputLen % 8 != 0 || inputLen < 16) {
            return null;
        }
        prevBlock = decryptBlock(in, offset);
        // The low three bits of the first decrypted byte give the pad count; with 16 input bytes
        // and a count of 1, outputLen is 16 - 1 - 10 = 5.
        padCount = prevBlock[0] & 7;
        int outputLen = inputLen - padCount - 10;
        if (outputLen < 0) {
            return null;
        }
        for (int i = offset; i < localBlock.length; ++i) {
            localBlock[i] = 0;
        }
        output = new byte[outputLen];
        this.offset = 0;
        cipherPos = 8;
        plainPos = 8;
        ++padCount;
        int outputPos = 0;
        // Skip the two random salt bytes
        state = 1;
        while (state <= 2) {
            if (padCount < 8) {
                ++padCount;
                ++state;
            }
            if (padCount != 8) continue;
            if (!loadCipherBlock(in, offset, inputLen)) {
                return null;
            }
            localBlock = in;
        }
        // Each output byte is the decrypted block XORed with the preceding ciphertext block, which
        // starts at this.offset.
        while (outputLen != 0) {
            if (padCount < 8) {
                output[outputPos] = (byte) (localBlock[this.offset + offset + padCount] ^ prevBlock[padCount]);
                ++outputPos;
                --outputLen;
                ++padCount;
            }
            if (padCount != 8) continue;
            this.offset = cipherPos - 8;
            if (!loadCipherBlock(in, offset, inputLen)) {
                return null;
            }
            localBlock = in;
        }
        // The trailing seven bytes must all be zero
        for (state = 1; state < 8; ++state) {
            if (padCount < 8) {
                if ((localBlock[this.offset + offset + padCount] ^ prevBlock[padCount]) != 0) {
                    return null;
                }
                ++padCount;
            }
            if (padCount != 8) continue;
            this.offset = cipherPos;
            if (!loadCipherBlock(in, offset, inputLen)) {
                return null;
            }
            localBlock = in;
        }
        temp = (byte[]) output.clone();
        return temp;
    }

    public byte[] encrypt(byte[] plainIn, int plainOffset, int plainLen, byte[] key) {
        if (key == null) {
            return plainIn;
        }
        chainBlock = new byte[8];
        prevBlock = new byte[8];
        state = 0;
        offset = 0;
        cipherPos = 0;
        this.key = key;
        firstBlock = true;
        // Pads so that pad, plaintext and the 10 framing bytes together make a multiple of 8: a
        // 5-byte input gives (5 + 10) % 8 = 7, so 1 pad byte and a 16-byte result.
        padCount = (plainLen + 10) % 8;
        if (padCount != 0) {
            padCount = 8 - padCount;
        }
        output = new byte[padCount + plainLen + 10];
        // The first byte keeps five random high bits and stores the pad count, 0 to 7, in the low
        // three bits that decrypt reads back.
        chainBlock[0] = (byte) (nextRandomInt() & 248 | padCount);
        int i = 1;
        while (i <= padCount) {
            chainBlock[i] = (byte) (nextRandomInt() & 255);
            ++i;
        }
        // Moves the write position past the header byte and the pad bytes.
        padCount = padCount + 1;

        for (i = 0; i < 8; ++i) {
            prevBlock[i] = 0;
        }
        state = 1;
        // Adds the two random salt bytes, flushing whenever a block fills.
        while (state <= 2) {
            if (padCount < 8) {
                chainBlock[padCount++] = (byte) (nextRandomInt() & 255);
                ++state;
            }
            if (padCount != 8) continue;
            flushBlock();
        }
        while (plainLen > 0) {
            if (padCount < 8) {
                chainBlock[padCount++] = plainIn[plainOffset];
                --plainLen;
                ++plainOffset;
            }
            if (padCount != 8) continue;
            flushBlock();
        }
        state = 1;
        // Appends seven zero bytes, which decrypt checks before it accepts the result.
        while (state <= 7) {
            if (padCount < 8) {
                chainBlock[padCount++] = 0;
                ++state;
            }
            if (padCount != 8) continue;
            flushBlock();
        }
        return (byte[]) output.clone();
    }

    public final int nextRandomInt() {
        return random.nextInt();
    }

    /**
     * XORs the next ciphertext block into prevBlock and decrypts it, giving the next intermediate
     * block; it stops early, still returning true, once the end of the input is reached.
     */
    public final boolean loadCipherBlock(byte[] in, int offset, int inputLen) {
        padCount = 0;
        while (padCount < 8) {
            if (plainPos + padCount >= inputLen) {
                return true;
            }
            prevBlock[padCount] = (byte) (prevBlock[padCount] ^ in[cipherPos + offset + padCount]);
            ++padCount;
        }
        prevBlock = decryptBlock(prevBlock);
        plainPos += 8;
        cipherPos += 8;
        padCount = 0;
        return true;
    }

    /**
     * Chains one full block. It XORs the block with zeros for the first block or with the previous
     * ciphertext block otherwise, encrypts it, and then XORs the result with the previous
     * pre-encryption block. It saves the current pre-encryption block for the next call.
     */
    public final void flushBlock() {
        padCount = 0;
        while (padCount < 8) {
            if (firstBlock) {
                chainBlock[padCount] = (byte) (chainBlock[padCount] ^ prevBlock[padCount]);
            } else {
                chainBlock[padCount] = (byte) (chainBlock[padCount] ^ output[offset + padCount]);
            }
            ++padCount;
        }
        System.arraycopy(encryptBlock(chainBlock), 0, output, cipherPos, 8);
        padCount = 0;
        while (padCount < 8) {
            byte[] byteArray = output;
            int padCountCopy = padCount;
            byteArray[cipherPos + padCountCopy] = (byte) (byteArray[cipherPos + padCountCopy] ^ prevBlock[padCount]);
            ++padCount;
        }
        System.arraycopy(chainBlock, 0, prevBlock, 0, 8);
        offset = cipherPos;
        cipherPos += 8;
        padCount  = 0;
        firstBlock = false;
    }

    public final void writeInt(int in) {
        buffer.write(in >>> 24);
        buffer.write(in >>> 16);
        buffer.write(in >>> 8);
        buffer.write(in);
    }
}
