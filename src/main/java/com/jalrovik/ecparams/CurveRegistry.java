package com.jalrovik.ecparams;

import com.jalrovik.curve.EllipticCurve;
import com.jalrovik.curveparams.CurveParameters;
import com.jalrovik.curveparams.CurveParametersHolder;
import com.jalrovik.curveparams.EncodedPoint;
import com.jalrovik.encoding.ByteDecoder;
import com.jalrovik.oid.ObjectId;

import java.math.BigInteger;
import java.util.Hashtable;

import org.spongycastle.util.Strings;

public final class CurveRegistry {
    public static final Hashtable curvesByName;
    public static final Hashtable curveFactories;
    public static final Hashtable curveNames;

    static {
        CurveParametersHolder holder = new CurveParametersHolder() {
            @Override
            public final CurveParameters createParameters() {
                BigInteger prime = new BigInteger(1, ByteDecoder.decode(""));
                BigInteger coefficientA = new BigInteger(1, ByteDecoder.decode(""));
                BigInteger coefficientB = new BigInteger(1, ByteDecoder.decode(""));
                BigInteger order = new BigInteger(1, ByteDecoder.decode(""));
                BigInteger cofactor = BigInteger.valueOf(1);
                EllipticCurve.PrimeCurve curve = new EllipticCurve.PrimeCurve(prime, coefficientA, coefficientB, order, cofactor);
                EncodedPoint generator = new EncodedPoint(curve, ByteDecoder.decode(""));
                return new CurveParameters(curve, generator, order, cofactor, null);
            }
        };
        curvesByName = new Hashtable();
        curveFactories = new Hashtable();
        curveNames = new Hashtable();
        ObjectId defaultCurve = CurveOids.defaultCurve;
        curvesByName.put(Strings.toLowerCase(""), defaultCurve);
        curveNames.put(defaultCurve, "");
        curveFactories.put(defaultCurve, holder);
    }
}
