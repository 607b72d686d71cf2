package com.jalrovik.ecparams;

import org.spongycastle.math.ec.ECCurve;
import org.spongycastle.asn1.x9.X9ECParameters;
import org.spongycastle.asn1.x9.X9ECParametersHolder;
import org.spongycastle.asn1.x9.X9ECPoint;
import org.spongycastle.util.encoders.Hex;
import org.spongycastle.asn1.ASN1ObjectIdentifier;

import java.math.BigInteger;
import java.util.Hashtable;

import org.spongycastle.util.Strings;

public final class CurveRegistry {
    public static final Hashtable curvesByName;
    public static final Hashtable curveFactories;
    public static final Hashtable curveNames;

    static {
        X9ECParametersHolder holder = new X9ECParametersHolder() {
            @Override
            public final X9ECParameters createParameters() {
                BigInteger prime = new BigInteger(1, Hex.decode(""));
                BigInteger coefficientA = new BigInteger(1, Hex.decode(""));
                BigInteger coefficientB = new BigInteger(1, Hex.decode(""));
                BigInteger order = new BigInteger(1, Hex.decode(""));
                BigInteger cofactor = BigInteger.valueOf(1);
                ECCurve.Fp curve = new ECCurve.Fp(prime, coefficientA, coefficientB, order, cofactor);
                X9ECPoint generator = new X9ECPoint(curve, Hex.decode(""));
                return new X9ECParameters(curve, generator, order, cofactor, null);
            }
        };
        curvesByName = new Hashtable();
        curveFactories = new Hashtable();
        curveNames = new Hashtable();
        ASN1ObjectIdentifier defaultCurve = CurveOids.defaultCurve;
        curvesByName.put(Strings.toLowerCase(""), defaultCurve);
        curveNames.put(defaultCurve, "");
        curveFactories.put(defaultCurve, holder);
    }
}
