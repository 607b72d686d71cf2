/*
 * A Replace whose replacement is a one-way encoding; implementers write encode and inherit
 * replace.
 */
package com.oblefen.ssdk.desen.replace.encode;

import com.oblefen.ssdk.desen.replace.Replace;

public interface Encoder extends Replace {
    String encode(String senData);

    // 替换即为编码
    @Override
    default String replace(String senData) {
        return encode(senData);
    }
}
