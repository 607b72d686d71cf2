/*
 * Holds one key as a structured sequence that is built either from key parts or by wrapping an
 * already parsed object, and reads the secret value and optional parameters back out of it. The
 * four-argument constructor adds, in order, the value 1, the key bytes, the public point tagged 0
 * and, only when present, the parameters tagged 1. getInstance wraps an existing sequence instead.
 * Both getters read the stored sequence and expect that layout.
 */
package com.jalrovik.crypto.ec;

import com.jalrovik.camera.i;
import com.jalrovik.f60.c1;
import com.jalrovik.f60.e;
import com.jalrovik.f60.k;
import com.jalrovik.f60.m;
import com.jalrovik.f60.m0;
import com.jalrovik.f60.p;
import com.jalrovik.f60.q;
import com.jalrovik.f60.v0;
import com.jalrovik.f60.w;
import com.jalrovik.f60.z0;
import com.jalrovik.u60.f;

import java.math.BigInteger;
import java.util.Enumeration;

public final class EcPrivateKeyStructure extends k {
    /**
     * Stays null after the no-argument constructor until getInstance assigns it; b() and both
     * getters read it.
     */
    public q sequence;

    public EcPrivateKeyStructure() {
    }

    /**
     * 根据秘钥生成相关数据
     *
     * @param orderBitLength 位长度
     * @param key            私钥
     * @param parameters     算法信息
     * @param publicPoint    公钥
     */
    public EcPrivateKeyStructure(int orderBitLength, BigInteger key, m0 parameters, f publicPoint) {
        // The byte length is the bit length rounded up to whole bytes: 256 bits give (256 + 7) / 8
        // = 32, and 521 bits give 528 / 8 = 66.
        byte[] bytes = com.jalrovik.q80.b.a((orderBitLength + 7) / 8, key);
        i vector = new i(1);
        vector.e(new com.jalrovik.f60.i(1L));
        vector.e(new v0(bytes));
        vector.e(new c1(true, 0, publicPoint));
        if (parameters != null) {
            vector.e(new c1(true, 1, parameters));
        }
        this.sequence = new z0(vector);
    }

    /**
     * Returns null for null input; otherwise the converted object becomes the sequence with no
     * check of its contents.
     */
    public static EcPrivateKeyStructure getInstance(p primitive) {
        if (primitive != null) {
            q obj = q.o(primitive);
            EcPrivateKeyStructure structure = new EcPrivateKeyStructure();
            structure.sequence = obj;
            return structure;
        } else {
            return null;
        }
    }

    @Override
    public final p b() {
        return this.sequence;
    }

    public final BigInteger getPrivateKey() {
        // Position 1 must hold an element of type m, or the cast throws ClassCastException.
        m octets = (m) this.sequence.p(1);
        // Sign 1 reads the bytes as an unsigned magnitude, so a leading byte such as 0x80 still
        // gives a positive key.
        return new BigInteger(1, octets.p());
    }

    /**
     * Scans in order and returns the first element of type w whose a field is 1. It returns null
     * when no element matches.
     */
    public final m0 getParameters() {
        Enumeration elements = this.sequence.q();
        p tagged;
        label31:
        {
            e element;
            while (elements.hasMoreElements()) {
                element = (e) elements.nextElement();
                if (element instanceof w) {
                    int tagNo = ((w) element).a;
                    if (tagNo == 1) {
                        tagged = ((w) element).o();
                        break label31;
                    }
                }
            }
            tagged = null;
        }

        return (m0) tagged;
    }
}
