/*
 * Builds a sequence from a big integer, optional parameters and a point, in the same element order
 * and with the same tags 0 and 1 as the private-key structure. The big integer is written as
 * unsigned bytes with no sign byte.
 */
package com.jalrovik.crypto.ec;

import com.jalrovik.camera.i;
import com.jalrovik.f60.c1;
import com.jalrovik.f60.k;
import com.jalrovik.f60.m0;
import com.jalrovik.f60.p;
import com.jalrovik.f60.q;
import com.jalrovik.f60.v0;
import com.jalrovik.f60.z0;
import com.jalrovik.u60.f;

import java.math.BigInteger;

public final class EcPublicKeyStructure extends k {
    public q sequence;

    public EcPublicKeyStructure() {
    }

    public EcPublicKeyStructure(BigInteger publicPoint, m0 parameters, f publicPoint2) {
        // the value is not used; the read only touches q80.b
        int unusedValue = com.jalrovik.q80.b.a;
        byte[] bytes = publicPoint.toByteArray();
        // toByteArray puts a zero byte first when the top bit is set, so 128 comes out as {0x00,
        // 0x80}; removing that byte leaves {0x80}. A value of 0 gives {0x00} and so becomes an
        // empty array.
        if (bytes[0] == 0) {
            byte[] trimmed = new byte[bytes.length - 1];
            System.arraycopy(bytes, 1, trimmed, 0, bytes.length - 1);
            bytes = trimmed;
        }

        i vector = new i(1);
        vector.e(new com.jalrovik.f60.i(1L));
        vector.e(new v0(bytes));
        vector.e(new c1(true, 0, publicPoint2));
        if (parameters != null) {
            vector.e(new c1(true, 1, parameters));
        }

        this.sequence = new z0(vector);
    }

    @Override
    public final p b() {
        return this.sequence;
    }
}
