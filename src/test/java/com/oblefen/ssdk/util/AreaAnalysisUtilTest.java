package com.oblefen.ssdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Full address parse against the small area tables of the test resources: the detail is what follows the county. */
public class AreaAnalysisUtilTest {

    @Test
    public void detailFollowsTheCountyWhenTheCityIsInferredOrMatchedWithoutZhou() {
        // The city (齐齐哈尔) is not in the text; it is inferred from its county.
        assertEquals("龙华路", AreaAnalysisUtil.analysis("黑龙江建华区龙华路", 4).getString("detail"));
        // The city 甘孜州 is written 甘孜藏族自治州, and its county has the same short name.
        assertEquals("炉城路", AreaAnalysisUtil.analysis("四川甘孜藏族自治州甘孜县炉城路", 4).getString("detail"));
    }
}
