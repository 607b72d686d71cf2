/*
 * String constants stored XOR-encoded in source and decoded at class load through
 * Utils.getNormalStrByXor8; the class cannot be instantiated.
 */
package com.platform.account.third.api.constants;

import com.platform.account.third.api.utils.Utils;

public class PackageConstants {

    public static final String PK_WX = Utils.getNormalStrByXor8("kge&|mfkmf|&ee");
    public static final String PK_KOU_KOU = Utils.getNormalStrByXor8("kge&|mfkmf|&egjadmyy");

    private PackageConstants() {
    }
}
