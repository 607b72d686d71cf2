package com.jalrovik.login.keys;

import com.jalrovik.sim.util.PackageUtils;

public final class LoginStringKeys {
    public static final String firstEncodedKey = PackageUtils.xorBytes("");
    public static final String secondEncodedKey = PackageUtils.xorBytes("");
    public static final String thirdEncodedKey = PackageUtils.xorBytes("");
    public static final String fourthEncodedKey = PackageUtils.xorBytes("");
}
