/*
 * Keeps the first three characters of a value and appends a fixed masked GUID tail, whatever the
 * input's length.
 */
package com.oblefen.ssdk.desen.replace.masker;

import com.oblefen.ssdk.desen.util.StringUtils;

/**
 * GUID脱敏：
 * <p>
 * 保留前3个字符，其余使用*进行遮盖
 *
 */
public class GuidMasker extends AbstractMasker {

    @Override
    protected String doMask(String value) {
        return StringUtils.left(value, 3).concat("*****").concat("-****-****-****-************");
    }
}
