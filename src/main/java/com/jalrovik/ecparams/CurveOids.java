package com.jalrovik.ecparams;

import org.spongycastle.asn1.ASN1ObjectIdentifier;

public interface CurveOids {
    ASN1ObjectIdentifier defaultCurve = new ASN1ObjectIdentifier("");
}
