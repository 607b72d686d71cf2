package com.jalrovik.ecparams;

import com.jalrovik.oid.ObjectId;

public interface CurveOids {
    ObjectId defaultCurve = new ObjectId("");
}
