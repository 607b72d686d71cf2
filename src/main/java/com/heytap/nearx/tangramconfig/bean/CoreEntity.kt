package com.heytap.nearx.tangramconfig.bean

import com.heytap.baselib.database.annotation.DbFiled

/**
 * One row of a key/value config: the values of its columns data1 to data19, as text. Service
 * entity fields pick their column with @FieldIndex (1 to 19); EntityConverterImpl turns a row
 * into the entity.
 */
class CoreEntity {

    /** Column data1 of the row. */
    @DbFiled
    var data1: String? = null

    /** Column data2 of the row. */
    @DbFiled
    var data2: String? = null

    /** Column data3 of the row. */
    @DbFiled
    var data3: String? = null

    /** Column data4 of the row. */
    @DbFiled
    var data4: String? = null

    /** Column data5 of the row. */
    @DbFiled
    var data5: String? = null

    /** Column data6 of the row. */
    @DbFiled
    var data6: String? = null

    /** Column data7 of the row. */
    @DbFiled
    var data7: String? = null

    /** Column data8 of the row. */
    @DbFiled
    var data8: String? = null

    /** Column data9 of the row. */
    @DbFiled
    var data9: String? = null

    /** Column data10 of the row. */
    @DbFiled
    var data10: String? = null

    /** Column data11 of the row. */
    @DbFiled
    var data11: String? = null

    /** Column data12 of the row. */
    @DbFiled
    var data12: String? = null

    /** Column data13 of the row. */
    @DbFiled
    var data13: String? = null

    /** Column data14 of the row. */
    @DbFiled
    var data14: String? = null

    /** Column data15 of the row. */
    @DbFiled
    var data15: String? = null

    /** Column data16 of the row. */
    @DbFiled
    var data16: String? = null

    /** Column data17 of the row. */
    @DbFiled
    var data17: String? = null

    /** Column data18 of the row. */
    @DbFiled
    var data18: String? = null

    /** Column data19 of the row. */
    @DbFiled
    var data19: String? = null

    override fun toString(): String =
        "CoreEntity(" + listOf(data1, data2, data3, data4, data5, data6, data7, data8, data9, data10, data11, data12, data13, data14, data15, data16, data17, data18, data19)
            .withIndex().filter { it.value != null }
            .joinToString { "data${it.index + 1}=${it.value}" } + ")"
}
