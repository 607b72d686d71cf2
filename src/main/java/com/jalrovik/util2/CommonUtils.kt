package com.jalrovik.util2

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.load.EncodeStrategy
import com.garberex.appcompat.cardview.COUICardView
import com.jalrovik.text.StringUtils2
import com.heytap.baselib.database.annotation.parse.IDbAnnotationParser as AuthPresenter
import com.jalrovik.ae.ErrorLogger
import com.jalrovik.ae.ReflectUtils
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.jalrovik.log.Logger2
import org.bouncycastle.asn1.ASN1ObjectIdentifier as ObjectIdentifier
import org.bouncycastle.asn1.x9.ECNamedCurveTable as CurveTables
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers as NistObjectIds
import androidx.sqlite.db.SupportSQLiteQueryBuilder as QueryBuilder
import androidx.sqlite.db.SupportSQLiteDatabase as SupportDatabase
import com.heytap.nearx.track.internal.extension.logger
import com.heytap.nearx.track.internal.extension.stackMsg
import com.fenrenia.oaps.StringCodec as TextBytes
import com.bumptech.glide.load.resource.bytes.BytesResource
import com.jalrovik.common.ObjectFactory as ObjectPool
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.fenrenia.oaps.DigestUtil
import com.fenrenia.oaps.TeaCipher
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder
import org.bouncycastle.util.Arrays as ByteArrayUtils
import androidx.appcompat.widget.AppCompatDrawableManager as DrawableResolver
import androidx.appcompat.widget.WithHint as HintProvider
import com.jalrovik.s6.CardDelegate
import com.jalrovik.s6.CardDrawable
import com.jalrovik.s6.CardMath
import com.jalrovik.logan.ProtocolStatusListener
import org.bouncycastle.jce.spec.ECNamedCurveParameterSpec as CurveParameters
import org.bouncycastle.crypto.Digest
import retrofit2.Invocation as InvocationTag
import org.bouncycastle.crypto.digests.SHA256Digest as Sha256Digest
import org.bouncycastle.crypto.digests.SHA512Digest as Sha512Digest
import org.bouncycastle.crypto.digests.SHAKEDigest as ShakeDigest
import com.heytap.baselib.database.annotation.parse.result.DbColumnParseResult as FieldInfo
import com.bumptech.glide.util.ByteBufferUtil
import com.heytap.baselib.database.param.QueryParam as QueryParams
import org.bouncycastle.asn1.x9.X9ECParameters as CurveParams
import com.heytap.baselib.database.ITapDatabase
import okhttp3.Request
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.util.ArrayDeque
import java.util.Collections
import java.util.LinkedHashMap
import java.util.Locale
import java.util.zip.GZIPOutputStream

/**
 * Instances keep no fields, so one object can be shared among Glide, the object pool and the
 * protocol status callbacks.
 */
class CommonUtils : ProtocolStatusListener, ObjectPool, ResourceEncoder<GifDrawable>,
    ResourceTranscoder<GifDrawable, ByteArray> {

    /**
     * SOURCE makes Glide write the original GIF bytes to its disk cache, which encode below then
     * stores.
     */
    override fun getEncodeStrategy(options: Options): EncodeStrategy {
        return EncodeStrategy.SOURCE
    }

    override fun transcode(resource: Resource<GifDrawable>, options: Options): Resource<ByteArray> {
        val gifDrawable = resource.get() as GifDrawable
        // asReadOnlyBuffer gives a view with its own position, so reading the bytes out does not
        // move the position of the drawable's own buffer.
        val byteBuffer = gifDrawable.buffer.asReadOnlyBuffer()
        // The backing array is returned as-is only when it holds exactly the buffer's bytes;
        // otherwise ByteBufferUtil copies them.
        val data = ByteBufferUtil.toBytes(byteBuffer)
        return BytesResource(data)
    }

    /**
     * Writes the raw GIF bytes held by the drawable to file and reports success as a Boolean, as
     * Glide's ResourceEncoder expects.
     */
    override fun encode(data: Resource<GifDrawable>, file: File, options: Options): Boolean {
        val gifDrawable = data.get() as GifDrawable
        var success = false
        try {
            // A separate read-only view is used here too, so writing to the file leaves the
            // drawable's buffer position unchanged.
            val result = gifDrawable.buffer.asReadOnlyBuffer()
            ByteBufferUtil.toFile(result, file)
            success = true
        } catch (e: IOException) {
            // An IOException only produces false; the warning is logged only when the "GifEncoder"
            // tag is loggable at WARN.
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e)
            }
        }
        return success
    }

    /**
     * Every call returns a new, empty ArrayDeque, so no two pool users share one queue.
     */
    override fun create(): Any {
        return ArrayDeque<Any>()
    }

    /**
     * Pushes the padding and the card view's two flags into the CardDrawable, then sets the
     * delegate's own padding from them.
     */
    fun updateCardPadding(delegate: CardDelegate, padding: Float) {
        val cardDrawable = getCardState(delegate)
        val cardView = delegate.cardView as COUICardView
        val useCompatPadding = cardView.useCompatPadding
        val preventCornerOverlap = cardView.preventCornerOverlap
        // The drawable is touched only when the padding or either flag differs, so repeated calls
        // with the same values skip the bounds update and the redraw.
        if (padding != cardDrawable.padding || cardDrawable.insetForPadding != useCompatPadding || cardDrawable.insetForRadius != preventCornerOverlap) {
            cardDrawable.padding = padding
            cardDrawable.insetForPadding = useCompatPadding
            cardDrawable.insetForRadius = preventCornerOverlap
            // Bounds are recomputed before invalidateSelf so the redraw uses the new padding and
            // insets.
            cardDrawable.updateBounds(null)
            cardDrawable.invalidateSelf()
        }
        // Without compat padding the delegate's padding is cleared to zero, and the CardMath
        // values are never computed.
        if (!cardView.useCompatPadding) {
            delegate.setPadding(0, 0, 0, 0)
            return
        }
        // The state is read again after the update above, so the values passed to CardMath are the
        // ones just stored.
        val currentPadding: Float = getCardState(delegate).padding
        val radius: Float = getCardState(delegate).radius
        // Fractional results are rounded up, so a computed 4.2 becomes 5 pixels; the horizontal
        // value feeds both the left and the right padding.
        val left: Int = kotlin.math.ceil(
            CardMath.calculateHorizontalPadding(
                currentPadding,
                radius,
                cardView.preventCornerOverlap
            ).toDouble()
        )
            .toInt()
        // This holds the vertical padding despite its name and is rounded up in the same way.
        val right: Int = kotlin.math.ceil(
            CardMath.calculateVerticalPadding(
                currentPadding,
                radius,
                cardView.preventCornerOverlap
            ).toDouble()
        )
            .toInt()
        // The horizontal value goes in the first and third slots and the vertical value in the
        // second and fourth.
        delegate.setPadding(left, right, left, right)
    }

    fun logUpgradeStatus(result: Int, forced: Int, hasNewVersion: Boolean) {
        Log.i(
            "UpgradeHelper",
            StringUtils2.concatBuilder("isNewVersionChecked:", result, forced, " new Version:", " isShowDialog:")
                .append(hasNewVersion)
                .toString()
        )
    }

    /**
     * Writes the code and message to the log under the "NLogWriter" tag and does nothing else.
     */
    override fun onStatus(code: Int, msg: String?) {
        Log.i("NLogWriter", "loganProtocolStatus: $msg,$code")
    }

    fun onStatusStub(code: Int, msg: String?) {
        throw NullPointerException()
    }

    fun onRangeStub(url: String?, received: Long, total: Long) {
        throw NullPointerException()
    }

    companion object {
        /**
         * Returns the annotation of the exact class aim that is declared directly on the Retrofit
         * service method that built request; a null request or no match gives null. The request
         * must carry Retrofit's Invocation tag, or the !! throws a NullPointerException.
         */
        @JvmStatic
        fun findMethodAnnotation(request: Request?, aim: Class<*>): Annotation? {
            if (request == null) {
                return null
            }
            val method: Method? = request.tag(InvocationTag::class.java)!!.method()
            if (method == null) {
                return null
            }
            val annotations: Array<Annotation> = method.declaredAnnotations
            for (mAnnotation in annotations) {
                // The match is on the exact annotation class, so subclasses and annotations
                // inherited from elsewhere are not found.
                if (mAnnotation.annotationClass.java == aim) {
                    return mAnnotation
                }
            }
            return null
        }

        /**
         * The cast throws ClassCastException if the delegate's background is not a CardDrawable,
         * so every card helper here needs that background to be set first.
         */
        @JvmStatic
        fun getCardState(delegate: CardDelegate): CardDrawable {
            return delegate.cardBackground as CardDrawable
        }

        /**
         * Resolves a curve given by its name or as a dotted OID string and returns null when
         * neither form is known.
         */
        @JvmStatic
        fun getCurveParameters(curveName: String?): CurveParameters? {
            // The first attempt treats the string as a named curve in Bouncy Castle's
            // ECNamedCurveTable.
            var cryptoData: ObjectIdentifier? = CurveTables.getOID(curveName)
            var curve = if (cryptoData != null) {
                CurveTables.getByOID(cryptoData)
            } else {
                null
            }

            if (curve == null) {
                try {
                    // The fallback parses the string as an OID; a badly formed string throws
                    // IllegalArgumentException, which is turned into a null result.
                    cryptoData = ObjectIdentifier(curveName)
                    curve = CurveTables.getByOID(cryptoData)
                } catch (e: IllegalArgumentException) {
                    return null
                }
            }
            if (curve == null) {
                return null
            }
            // The seed is cloned so the returned spec does not share its array with the table's
            // curve parameters.
            val b = ByteArrayUtils.clone(curve.seed)
            return CurveParameters(
                    curveName,
                    curve.curve,
                    curve.g,
                    curve.n,
                    curve.h,
                    b
            )
        }


        /**
         * Multiplies two polynomials over GF(2), with bit i as the coefficient of x^i, and reduces
         * the product by poly. For example a=3 (x+1), b=3 and poly=11 (x^3+x+1): the first pass
         * gives result=3 and b=6; the second gives result=3 xor 6=5 and b=12, which overflows 8
         * and becomes 12 xor 11=7; a is then 0, so the result is 5, which is x^2+1.
         */
        @JvmStatic
        fun multiplyInField(a: Int, b: Int, poly: Int): Int {
            var a = a
            var b = b
            // Both inputs are reduced first, so b starts with a degree below poly's, and one XOR
            // per shift is enough to bring it back.
            a = modPolynomial(a, poly)
            b = modPolynomial(b, poly)
            var result = 0
            // A zero b returns 0 at once; a zero a skips the loop and also returns 0.
            if (b == 0) {
                return 0
            }
            // overFlow is x raised to the degree of poly; once b reaches it after a shift, b's
            // degree equals poly's and one XOR with poly clears the top bit.
            val overFlow = 1 shl bitLength(poly)
            while (a != 0) {
                // Each set low bit of a adds the current multiple of b, shift-and-add style, with
                // XOR as addition in GF(2).
                val temp: Byte = (a and 1).toByte()
                if (temp == 1.toByte()) {
                    result = result xor b
                }
                // shift a right and b left, reducing b by poly on overflow
                a = a ushr 1
                b = b shl 1
                if (b >= overFlow) {
                    b = b xor poly
                }
            }
            return result
        }


        /**
         * Takes the remainder of a polynomial divided by poly over GF(2), clearing the top bit
         * with a shifted copy of poly each pass. For example 13 (1101) mod 11 (1011): the degrees
         * are equal, so 13 xor 11=6 (110), whose degree 2 is below 3, so 6 is returned.
         */
        @JvmStatic
        fun modPolynomial(polynomial: Int, poly: Int): Int {
            // Division by the zero polynomial prints an error and returns 0 without throwing.
            if (poly == 0) {
                System.err
                        .println("Error: to be divided by 0")
                return 0
            }
            var a = polynomial
            // Each pass lowers the degree of a, so the loop ends; a zero polynomial has degree -1
            // and is returned unchanged.
            while (bitLength(a) >= bitLength(poly)) {
                a = a xor (poly shl ((bitLength(a) - bitLength(poly))))
            }
            return a
        }


        /**
         * Returns the index of the highest set bit, which is the polynomial's degree: 1 gives 0, 8
         * gives 3, and 0 gives -1.
         */
        @JvmStatic
        fun bitLength(a: Int): Int {
            var a = a
            // ushr shifts in zeros, so a negative input ends after 32 shifts and returns 31.
            var count = -1
            while (a != 0) {
                count++
                a = a ushr 1
            }
            return count
        }


        /**
         * 根据给定的OID判断并返回相应的摘要算法
         *
         * @param oid ObjectIdentifier类型的参数，表示抽象语法标准中的标识符
         * @return 返回对应OID的摘要算法实例
         *
         * 该方法通过比较传入的OID与预定义的NistObjectIds常量来确定使用哪种摘要算法
         * 支持SHA256、SHA512、SHAKE128和SHAKE256四种摘要算法
         */
        @JvmStatic
        fun createDigest(oid: ObjectIdentifier): Digest {
            return if (oid == NistObjectIds.id_sha256) {
                Sha256Digest()
            } else if (oid == NistObjectIds.id_sha512) {
                Sha512Digest()
            } else if (oid == NistObjectIds.id_shake128) {
                // The ShakeDigest argument is the bit strength, 128 or 256, matching the OID
                // tested.
                ShakeDigest(128)
            } else if (oid == NistObjectIds.id_shake256) {
                ShakeDigest(256)
            } else {
                throw IllegalArgumentException("unrecognized digest OID: $oid")
            }
        }

        /**
         * Accepts the same four OIDs as createDigest and gives a display name for each; any other
         * OID throws as createDigest does.
         */
        @JvmStatic
        fun getDigestName(oid: ObjectIdentifier): String {
            return if (oid == NistObjectIds.id_sha256) {
                "SHA256"
            } else if (oid == NistObjectIds.id_sha512) {
                "SHA512"
            } else if (oid == NistObjectIds.id_shake128) {
                "SHAKE128"
            } else if (oid == NistObjectIds.id_shake256) {
                "SHAKE256"
            } else {
                throw IllegalArgumentException("unrecognized digest OID: $oid")
            }
        }

        /**
         * Goes through AppCompat's shared drawable manager rather than the Context, so the
         * AppCompat drawable handling applies to resId.
         */
        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? = DrawableResolver.get().getDrawable(context, resId)

        /**
         * 从SupportDatabase中查询实体对象列表
         *
         * @param authPresenter 实体解析器，用于获取表名和字段信息
         * @param type 查询的实体类类型
         * @param db 支持数据库对象，用于执行查询操作
         * @param params 查询参数对象，包含过滤条件、排序等查询条件
         * @return 查询到的实体对象列表，如果查询失败或无结果则返回null
         *
         * 该函数通过反射机制动态地将数据库查询结果映射到实体对象中
         * 支持_id字段的特殊处理，并能根据FieldInfo自动匹配表字段和实体字段
         */
        @JvmStatic
        fun queryEntities(authPresenter: AuthPresenter?, type: Class<*>, db: SupportDatabase, params: QueryParams): ArrayList<Any?>? {
            if (authPresenter == null) {
                return null
            }

            // The map is keyed by entity field name, and each value carries that field's column
            // name and type; no map means nothing can be read, so null is returned.
            val fieldsMap: Map<String?, FieldInfo?> = (authPresenter.getDbColumnMap(type) as Map<String?, FieldInfo?>?) ?: return null

            var cursor: Cursor? = null
            try {
                val tableName: String? = authPresenter.getDbTableName(type)
                // Every QueryParam part goes into the builder; a null table name throws here and
                // ends in the catch, which returns null.
                val qb = QueryBuilder.builder(tableName!!)
                if (params.isDistinct) {
                    qb.distinct()
                }
                qb.columns(params.columns)
                qb.selection(params.selection, params.selectionArgs)
                qb.groupBy(params.groupBy)
                qb.having(params.having)
                qb.orderBy(params.orderBy)
                qb.limit(params.limit)
                cursor = db.query(qb.create())
                // A query with no rows returns null rather than an empty list, so callers must
                // treat both null and empty as having no results.
                if (cursor != null && cursor.moveToFirst()) {
                    val result: ArrayList<Any?> = ArrayList()
                    do {
                        // Each row needs a new entity built through the class's no-argument
                        // constructor; if that constructor is missing, the exception aborts the
                        // whole query and null is returned.
                        val entity: Any? = type.newInstance()
                        if (entity != null) {
                            // The _id column is always read as a long, whether or not the column
                            // map lists it.
                            val idValue: Any? =
                                readCursorValue(cursor, "_id", Long::class.javaPrimitiveType!!)
                            // If reading _id fails, readCursorValue logs it and returns null, so
                            // that row is not added to the result.
                            if (idValue != null) {
                                ReflectUtils.setFieldValue(type, entity, "_id", idValue)
                                for ((fieldName, value) in fieldsMap) {
                                        // A null FieldInfo throws a NullPointerException, which
                                        // goes to the outer catch, so the whole query then returns
                                        // null.
                                        val tableFieldName: String = value!!.columnName;
                                        val dataValue: Any? =
                                            readCursorValue(
                                                cursor,
                                                tableFieldName,
                                                value.columnType
                                            );
                                        // Columns that give null, such as an empty list column or
                                        // an unsupported type, leave the entity's field at its
                                        // constructed default.
                                        if (dataValue != null) {
                                            ReflectUtils.setFieldValue(type, entity, fieldName, dataValue);
                                        }
                                    }
                                result.add(entity)
                            }
                        }
                    } while (cursor.moveToNext())
                    return result
                }
            } catch (e: java.lang.Exception) {
                // Any failure is logged and the method falls through to return null, even when
                // some rows were already read.
                ErrorLogger.logError(null, e, 3)
            } finally {
                cursor?.close()
            }
            return null
        }

        /**
         * Inserts each entity as one row and returns the row ids in list order, with -1 in every
         * slot that was not inserted. Returns null when the list is empty, its first element is
         * null, or its class has no column map or table name.
         */
        @JvmStatic
        fun insertEntities(parser: AuthPresenter, db: SupportDatabase, entityList: List<*>, insertType: ITapDatabase.InsertType): Array<Long>? {
            if (entityList.isEmpty()) {
                return null
            }
            val entity: Any? = entityList[0]
            if (entity == null) {
                return null
            }
            // The class of the first element picks the table and the column map for every element,
            // so the list must hold a single entity type.
            val clazz: Class<out Any> = entity.javaClass
            val fieldsMap: Map<String?, FieldInfo?>? = parser.getDbColumnMap(clazz) as Map<String?, FieldInfo?>?
            val tableName: String? = parser.getDbTableName(clazz)
            if (fieldsMap == null || TextUtils.isEmpty(tableName)) {
                return null
            }
            // Slots start at -1; the catch sits outside the loop, so after one failure every later
            // entity stays -1 and is not inserted.
            val result = Array(entityList.size) { -1L }
            try {
                for ((index, item) in entityList.withIndex()) {
                    val values = ContentValues()
                    for ((key, value) in fieldsMap) {
                        // For a null element every field is skipped, so its row is inserted with
                        // empty ContentValues.
                        if (item == null) {
                            continue
                        }
                        val fieldName: String? = key
                        val tableFieldName = value!!.columnName
                        // A field that cannot be found gives a null value, and putValue leaves a
                        // null out of the row.
                        val field: java.lang.reflect.Field? = ReflectUtils.getField(clazz.name, fieldName)
                        val fieldValue = field?.get(item)
                        putValue(values, tableFieldName, fieldValue)
                    }
                    // The when is exhaustive over the two insert types, so each element takes
                    // exactly one conflict policy: IGNORE or REPLACE.
                    result[index] = when (insertType) {
                        ITapDatabase.InsertType.TYPE_INSERT_IGNORE_ON_CONFLICT -> db.insert(
                            tableName!!,
                            android.database.sqlite.SQLiteDatabase.CONFLICT_IGNORE,
                            values
                        )

                        ITapDatabase.InsertType.TYPE_INSERT_REPLACE_ON_CONFLICT -> db.insert(
                            tableName!!,
                            android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE,
                            values
                        )
                    }
                }
            } catch (e: java.lang.Exception) {
                // Failures are logged, not rethrown, and the partly filled array is still
                // returned.
                ErrorLogger.logError(null, e, 3)
            }
            return result
        }

        /**
         * 将数据库游标中的值转换为目标类型
         *
         * @param cursor 数据库游标对象，用位置查询游标指向当前行
         * @param columnName 列名，用于在游标中定位列
         * @param targetType 目标类型，指定转换后的数据类型
         * @return 转换后的值，如果转换失败或不支持该类型则返回null
         *
         * 支持的类型包括：整数、长整型、双精度浮点、浮点、字符串、布尔型、字节数组和字符串列表
         * 注意：布尔型通过整数值1/0表示，true/false
         * 字符串列表通过";"分隔存储
         *
         * 异常处理：使用try-catch捕获可能的运行时异常，并通过ErrorLogger记录
         */
        @JvmStatic
        fun readCursorValue(cursor: Cursor, columnName: String, targetType: Class<*>): Any? {
            try {
                // A missing column gives index -1, and the typed getter's failure is caught below,
                // so a missing column reads as null.
                val columnIndex = cursor.getColumnIndex(columnName) // 获取列索引

                // 根据目标类型检索相应的值
                if (Int::class.javaPrimitiveType == targetType || Int::class.java == targetType) {
                    return cursor.getInt(columnIndex) // 检索整数值
                }
                if (Long::class.javaPrimitiveType == targetType || Long::class.java == targetType) {
                    return cursor.getLong(columnIndex) // 检索长整型值
                }
                if (Double::class.javaPrimitiveType == targetType || Double::class.java == targetType) {
                    return cursor.getDouble(columnIndex) // 检索双精度浮点值
                }
                if (Float::class.javaPrimitiveType == targetType || Float::class.java == targetType) {
                    return cursor.getFloat(columnIndex) // 检索浮点值
                }
                if (String::class.java == targetType) {
                    return cursor.getString(columnIndex) // 检索字符串值
                }
                if (Boolean::class.javaPrimitiveType == targetType || Boolean::class.java == targetType) {
                    // Only a stored 1 counts as true; 0, 2 and any other value read as false.
                    return cursor.getInt(
                        columnIndex
                    ) == 1 // 检索布尔值（通过整数值1表示：true）
                }
                if (ByteArray::class.java == targetType) {
                    return cursor.getBlob(
                        columnIndex
                    ) // 检索字节数组值
                }
                if (List::class.java == targetType) {
                    val value = cursor.getString(columnIndex) // 将列值作为字符串检索
                    if (!TextUtils.isEmpty(value)) {
                        // Splitting keeps empty entries between delimiters: "a;;b;;" splits into
                        // a, empty, b, empty, empty.
                        val strings: MutableList<String> = value.split(";")
                            .toMutableList() // 按分隔符“;”分割字符串
                        // Dropping the trailing empty entries turns that example into a, empty, b,
                        // and keeps the empty entry in the middle.
                        val trail: MutableList<String> = strings.dropTrailingEmpty() // 删除任何尾随空元素
                        // The array is copied and wrapped by asList, so the returned list has a
                        // fixed size and add or remove calls on it throw.
                        return trail.toTypedArray<String?>().copyOf().asList() // 返回分割后的字符串列表
                    }
                    return null // 如果值为空或为空，则返回null
                }
            } catch (e: Exception) {
                ErrorLogger.logError(null, e, 3) // 处理检索过程中发生的异常
            }
            return null // 如果未满足类型条件或发生异常，则返回null
        }

        /**
         * 去除集合尾部的空元素
         *
         * @return 去除尾部空元素后的字符串集合
         */
        private fun MutableList<String>.dropTrailingEmpty(): MutableList<String> {
            // Finds the last non-empty element from the end, so ["x","","y","",""] becomes
            // ["x","","y"] and a list of only empty strings becomes empty.
            val lastNonEmptyIndex = (indices.reversed()).firstOrNull { this[it].isNotEmpty() } ?: -1
            return if (lastNonEmptyIndex == -1) {
                mutableListOf()
            } else {
                this.take(lastNonEmptyIndex + 1).toMutableList()
            }
        }

        /**
         * 将给定的值put到ContentValues对象中，根据值的类型进行不同的处理
         *
         * @param values ContentValues对象，用于存储键值对
         * @param key 要插入的键名
         * @param value 要插入的值，可以是多种类型（数字、字符串、布尔值、字节数组或列表）
         *
         * 注意：当值为null时，函数会直接返回，不进行任何操作
         *       列表值会用分号分隔成一个字符串
         */
        @JvmStatic
        fun putValue(values: ContentValues, key: String, value: Any?) {
            // 确保值不为空后再进行存储
            if (value == null) return
            try {
                // Values of any other type match no branch and are skipped without an error, so
                // that field is simply missing from the row.
                when (value) {
                    is Long -> { // 如果是长整型数字
                        values.put(key, value)
                    }

                    is Int -> { // 如果是整型数字
                        values.put(key, value)
                    }

                    is Double -> { // 如果是双精度double
                        values.put(key, value)
                    }

                    is Float -> { // 如果是浮点数float
                        values.put(key, value)
                    }

                    is String -> { // 如果是字符串
                        values.put(key, value)
                    }

                    is Boolean -> { // 如果是boolean值
                        values.put(key, value)
                    }

                    is ByteArray -> { // 字节数组
                        values.put(key, value)
                    }

                    is List<*> -> { // 列表
                        // Items are joined with ";" and no trailing delimiter, using each item's
                        // toString: [a, b] becomes "a;b" and a null item becomes "null". An item
                        // that itself holds ";" splits into several entries when read back, and an
                        // empty list is stored as "", which readCursorValue reads back as null.
                        val builder = StringBuilder()
                        val size = value.size
                        value.forEachIndexed { index, item ->
                            builder.append(item)
                            if (index < size - 1) {
                                builder.append(";")
                            }
                        }
                        values.put(key, builder.toString())
                    }
                }
            } catch (e: Exception) {
                ErrorLogger.logError(null, e, 3)
            }
        }

        /**
         * Every analytics builder below has the same shape: fixed log_tag, event_id and type
         * values plus caller values, which may be null, put in a HashMap.
         */
        @JvmStatic
        fun buildLoginRegisterParams(
            useWay: String?,
        ): MutableMap<String, String?> {
            // HashMap does not keep insertion order, so the order of the pairs here does not reach
            // the event.
            val data = hashMapOf<String, String?>(
                "log_tag" to "account_login_register",
                "event_id" to "not_receive_code_page_btn",
                "type" to "click",
                "btn_text" to useWay
            )
            // The declared type is MutableMap, but the unmodifiable wrapper throws
            // UnsupportedOperationException on any put or remove by callers.
            return Collections.unmodifiableMap(data)
        }

        /**
         * Marks a silent login attempt with a fixed AccessToken token type; from and way fill the
         * trigger scenario and the login type.
         */
        @JvmStatic
        fun buildSilentLoginParams(
            from: String?,
            way: String?
        ): MutableMap<String, String?> {
            val data = hashMapOf<String, String?>(
                "log_tag" to "auth_silent_login",
                "event_id" to "auth_silent_trigger",
                "type" to "background",
                "trigger_scenario" to from,
                "token_type" to "AccessToken",
                "login_type" to way
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * Differs from buildValidCodeErrorParams only in event_id and type, and both take the same
         * five caller values.
         */
        @JvmStatic
        fun buildValidCodeStartParams(
            verifyType: String?,
            realVerifyType: String?,
            netId: String?,
            resultId: String?,
            error: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "account_login_register",
                "event_id" to "send_validcode_presenter_start",
                "type" to "background",
                "main_type" to verifyType,
                "verify_type" to realVerifyType,
                "validcode_type" to netId,
                "result_id" to resultId,
                "error_msg" to error
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * Same keys as the builder above, but the event is tagged with type "error".
         */
        @JvmStatic
        fun buildValidCodeErrorParams(
            verifyType: String?,
            realVerifyType: String?,
            netId: String?,
            resultId: String?,
            error: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "account_login_register",
                "event_id" to "send_validcode_presenter_resume",
                "type" to "error",
                "main_type" to verifyType,
                "verify_type" to realVerifyType,
                "validcode_type" to netId,
                "result_id" to resultId,
                "error_msg" to error
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * Carries the server code and the error code from the verification-code network result
         * apart from the error message.
         */
        @JvmStatic
        fun buildValidCodeNetParams(
            validType: String?,
            resultId: String?,
            serverCode: String?,
            errorCode: String?,
            error: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "account_login_register",
                "event_id" to "receive_code_net_result",
                "type" to "network",
                "validcode_type" to validType,
                "result_id" to resultId,
                "server_code" to serverCode,
                "error_code" to errorCode,
                "error_msg" to error
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * The event_result and page_mode values are fixed, and res goes under result_id.
         */
        @JvmStatic
        fun buildBirthdayParams(res: String?, result: String?): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "event_id" to "birthday_preserve",
                "type" to "click",
                "event_result" to "empty",
                "page_mode" to "native_page",
                "result_id" to res,
                "birthday" to result,
                "log_tag" to "my_info"
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * All four push message values are passed through unchanged under message_ keys.
         */
        @JvmStatic
        fun buildPushMessageParams(
            messageTraceId: String?,
            messagePushId: String?,
            messageType: String?,
            messageOperateResult: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "trust_device_code",
                "event_id" to "receive_parse_push_message",
                "type" to "push",
                "message_trace_id" to messageTraceId,
                "message_push_id" to messagePushId,
                "message_type" to messageType,
                "message_operate_result" to messageOperateResult
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * event_id and method_id hold the same value here; buildNetStatusParams shares that
         * event_id but sets a different method_id.
         */
        @JvmStatic
        fun buildTokenRequestParams(
            messageTraceId: String?,
            resultId: String?,
            errorCode: String?,
            errorMsg: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "trust_device_code",
                "event_id" to "request_truse_device_code",
                "method_id" to "request_truse_device_code",
                "type" to "network",
                "message_trace_id" to messageTraceId,
                "result_id" to resultId,
                "error_code" to errorCode,
                "error_msg" to errorMsg,
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * Also reached through buildTraceParams.
         */
        @JvmStatic
        fun buildDialogClickParams(
            messageTraceId: String?,
            dialogType: String?,
            dialogOperate: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "trust_device_code",
                "event_id" to "dialog_operate",
                "type" to "click",
                "message_trace_id" to messageTraceId,
                "dialog_type" to dialogType,
                "dialog_operate" to dialogOperate,
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * Reports the proxy, VPN and ping results under the same event_id as
         * buildTokenRequestParams, with method_id telling the two apart.
         */
        @JvmStatic
        fun buildNetStatusParams(
            messageTraceId: String?,
            errorCode: String?,
            errorMsg: String?,
            proxyResult: String?,
            vpnResult: String?,
            pingResult: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "trust_device_code",
                "event_id" to "request_truse_device_code",
                "method_id" to "report_net_status",
                "type" to "network",
                "message_trace_id" to messageTraceId,
                "error_code" to errorCode,
                "error_msg" to errorMsg,
                "proxy_result" to proxyResult,
                "vpn_result" to vpnResult,
                "ping_result" to pingResult,
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * Also reached through buildClickEvent.
         */
        @JvmStatic
        fun buildSettingClickParams(
            settingId: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "self_setup_page",
                "event_id" to "ability_btn",
                "method_id" to "setting_function_click",
                "type" to "click",
                "event_result" to "page",
                "btn_ability_id" to settingId
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * Unlike buildSettingClickParams, this ability click sets page_mode from the caller and
         * carries the red point fields.
         */
        @JvmStatic
        fun buildAbilityClickParams(
            abilityId: String?,
            redPointId: String?,
            isRedPoint: String?,
            pageMode: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "event_id" to "ability_btn",
                "type" to "click",
                "event_result" to "page",
                "ability_item" to abilityId,
                "redpoint_id" to redPointId,
                "is_redpoint" to isRedPoint,
                "page_mode" to pageMode,
                "log_tag" to "my_info"
            )
            return Collections.unmodifiableMap(data)
        }


        /**
         * Logs a page view that carries the red point state for one ability item.
         */
        @JvmStatic
        fun buildRedPointParams(
            abilityId: String?,
            isRed: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "event_id" to "page",
                "type" to "view",
                "event_result" to "empty",
                "page_mode" to "native_page",
                "ability_item" to abilityId,
                "redpoint" to isRed,
                "log_tag" to "my_info"
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * The SDK response body and version go under camelCase keys, unlike the snake_case keys in
         * the other builders.
         */
        @JvmStatic
        fun buildSdkAuthParams(
            body: String?,
            version: String?,
            msgId: String?,
            code: String?,
            msg: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "sdk_auth",
                "event_id" to "exit",
                "type" to "background",
                "responseBody" to body,
                "sdkVersion" to version,
                "result_id" to msgId,
                "error_code" to code,
                "error_msg" to msg
            )
            return Collections.unmodifiableMap(data)
        }

        @JvmStatic
        fun buildExitParams(
            type: String?,
            code: String?,
            msg: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "sdk_old_token",
                "event_id" to "exit",
                "type" to "background",
                "callback_type" to type,
                "error_code" to code,
                "error_msg" to msg
            )
            return Collections.unmodifiableMap(data)
        }

        /**
         * Also reached through traceMap, which passes its step argument as value.
         */
        @JvmStatic
        fun buildProcessParams(
            value: String?
        ): MutableMap<String?, String?> {
            val data = hashMapOf<String?, String?>(
                "log_tag" to "sdk_old_token",
                "event_id" to "process",
                "type" to "background",
                "step" to value
            )
            return Collections.unmodifiableMap(data)
        }

        /** Names the callers use for the builders above. */
        @JvmStatic
        fun buildClickEvent(settingId: String?): MutableMap<String?, String?> = buildSettingClickParams(settingId)

        /**
         * Same result as buildDialogClickParams with the same arguments.
         */
        @JvmStatic
        fun buildTraceParams(messageTraceId: String?, dialogType: String?, dialogOperate: String?): MutableMap<String?, String?> =
            buildDialogClickParams(messageTraceId, dialogType, dialogOperate)

        @JvmStatic
        fun traceMap(step: String?): MutableMap<String?, String?> = buildProcessParams(step)

        /**
         * Same result as encrypt with the same key and data.
         */
        @JvmStatic
        fun encryptData(key: String, data: String): String? = encrypt(key, data)

        /**
         * Same result as decrypt with the same key and data.
         */
        @JvmStatic
        fun decryptData(key: String, data: String): String? = decrypt(key, data)

        /**
         * 对给定的字符串进行异或加密。
         * @param source 需要加密的字符串。
         * @return 返回加密后的字符串，使用 UTF-8 编码。
         */
        @JvmStatic
        fun deXorString(source: String): String {
            // Flips bit 3 of every UTF-8 byte; ASCII bytes stay ASCII, so applying it twice to
            // ASCII text gives back the input.
            if (source.isEmpty()) {
                return ""
            }
            val byte = source.toByteArray(StandardCharsets.UTF_8)
            for (tem in byte.indices) {
                byte[tem] = (byte[tem].toInt() xor 8).toByte()
            }
            return String(byte, StandardCharsets.UTF_8)
        }

        /**
         * 将Base64字符串解码为UTF-8字符串，解码失败时返回空字符串
         */
        @JvmStatic
        fun decodeBase64(value: String): String {
            // An empty input, or any input that Base64.decode rejects, returns "", so callers
            // cannot tell a decode failure from empty content.
            if (value.isEmpty()) {
                return ""
            }
            val result = runCatching {
                String(Base64.decode(value, Base64.DEFAULT), StandardCharsets.UTF_8)
            }
            val error = result.exceptionOrNull()
            if (error != null) {
                logger.d("TrackExt", error.stackMsg)
            }
            return result.getOrDefault("")
        }

        /**
         * 计算SHA-256摘要并返回小写十六进制字符串，失败时返回null
         */
        @JvmStatic
        fun sha256Hex(bytes: ByteArray): String? {
            // Gives the 64-character hex form of the 32-byte hash, or null when the hash or the
            // hex step throws.
            return try {
                val md = MessageDigest.getInstance("SHA-256")
                md.update(bytes)
                toHexString(md.digest()).lowercase(Locale.getDefault())
            } catch (e: Exception) {
                logger.d("TrackExt", "SHA encode error: $e")
                null
            }
        }

        /**
         * 解析Uri的查询参数，返回按出现顺序排列的不可修改Map
         */
        @JvmStatic
        fun parseQuery(uri: Uri): Map<String, String> {
            // A URI with no query gives an empty immutable map; for a=1&b&=x&c=2=3 the result is a
            // to 1, b to "", c to "2=3", and the pair with an empty name is dropped.
            val encodedQuery = uri.encodedQuery ?: return Collections.emptyMap()
            val map = LinkedHashMap<String, String>()
            var start = 0
            do {
                // Pairs are split on the raw encoded text before decoding, so an encoded %26 or
                // %3D inside a name or value does not split it.
                var end = encodedQuery.indexOf('&', start)
                if (end == -1) {
                    end = encodedQuery.length
                }
                // An '=' found only after the next '&' belongs to a later pair, so the current
                // pair is treated as a name with no value.
                var separator = encodedQuery.indexOf('=', start)
                if (separator > end || separator == -1) {
                    separator = end
                }
                val name = encodedQuery.substring(start, separator)
                if (!TextUtils.isEmpty(name)) {
                    val value = if (separator == end) {
                        ""
                    } else {
                        encodedQuery.substring(separator + 1, end)
                    }
                    // With a repeated name the last value wins, and the name keeps the position of
                    // its first occurrence in the LinkedHashMap.
                    map[Uri.decode(name)] = Uri.decode(value)
                }
                // A trailing '&' moves start to the end and ends the loop; an empty query runs
                // once, finds an empty name and returns an empty map.
                start = end + 1
            } while (start < encodedQuery.length)
            return Collections.unmodifiableMap(map)
        }

        @JvmStatic
        fun toIntOrDefault(defaultValue: Int, value: String?): Int {
            // A null or unparsable string, such as "12a" or one beyond Int range, returns
            // defaultValue.
            return runCatching { value?.toIntOrNull() ?: defaultValue }.getOrDefault(defaultValue)
        }

        @JvmStatic
        fun toLongOrDefault(defaultValue: Long, value: String?): Long {
            return runCatching { value?.toLongOrNull() ?: defaultValue }.getOrDefault(defaultValue)
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * A null message still throws, with the text "null", since toString is called on the
         * nullable value.
         */
        @JvmStatic
        fun checkArgument(expression: Boolean, errorMessage: String?) {
            if (!expression) {
                throw IllegalArgumentException(errorMessage.toString())
            }
        }

        /**
         * The message comes before the condition here, the reverse of checkArgument's order.
         */
        @JvmStatic
        fun checkStateGoRe(errorMessage: String?, expression: Boolean) {
            if (!expression) {
                throw IllegalStateException(errorMessage)
            }
        }

        /**
         * 判断CharSequence是否为空。
         *
         * @param chars CharSequence对象
         * @return 如果CharSequence为null或长度为0，返回true；否则返回false。
         */
        @JvmStatic
        fun isEmptySequence(chars: CharSequence?): Boolean {
            return chars == null || chars.isEmpty()
        }

        @JvmStatic
        fun checkTrueRe(expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        /**
         * Both bounds are inclusive; for value 11, start 0 and endInclusive 10 the message reads
         * "name is out of range of [0, 10] (too high)". The arguments are value, start, name, then
         * the upper bound.
         */
        @JvmStatic
        fun checkRangeInt(value: Int, start: Int, name: String?, endInclusive: Int) {
            when {
                value < start -> throw IllegalArgumentException("$name is out of range of [$start, $endInclusive] (too low)")
                value > endInclusive -> throw IllegalArgumentException("$name is out of range of [$start, $endInclusive] (too high)")
            }
        }

        @JvmStatic
        fun checkNonNegativeInt(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        /**
         * A null message gives the exception the text "null" instead of leaving it without one.
         */
        @JvmStatic
        fun checkNotNullRe(value: Any?, errorMessage: String?) {
            if (value == null) {
                throw NullPointerException(errorMessage.toString())
            }
        }

        /**
         * 使用GZIP压缩UTF-8编码的字符串，空字符串返回空数组
         */
        @JvmStatic
        fun gzipCompress(value: String): ByteArray {
            // Empty input returns an empty array with no GZIP header, so that result cannot be fed
            // to a GZIP reader.
            return if (value.isEmpty()) {
                "".toByteArray(Charsets.UTF_8)
            } else {
                val outputStream = ByteArrayOutputStream()
                val gzipStream = GZIPOutputStream(outputStream)
                // Both runCatching blocks swallow any exception, so a failed write returns
                // whatever bytes were already in the output stream without an error.
                runCatching {
                    gzipStream.use { gzip ->
                        val inputStream = ByteArrayInputStream(value.toByteArray(Charsets.UTF_8))
                        runCatching {
                            inputStream.use { input ->
                                val buffer = ByteArray(1024)
                                // The input is copied in 1024-byte chunks, and the stream is
                                // flushed after every chunk.
                                while (true) {
                                    val read = input.read(buffer)
                                    if (read <= 0) {
                                        break
                                    }
                                    gzip.write(buffer, 0, read)
                                    gzip.flush()
                                }
                            }
                        }.getOrNull()
                    }
                }
                // The byte array is taken only after use has closed the GZIP stream, so it holds
                // the finished stream with its trailer.
                outputStream.toByteArray()
            }
        }

        @JvmStatic
        fun toHexString(bytes: ByteArray): String {
            val buf = StringBuilder("")
            for (b in bytes) {
                // Adding 256 maps a signed byte such as -1 to 255, which prints as "ff".
                var value = b.toInt()
                if (value < 0) {
                    value += 256
                }
                // Values under 16 get a leading zero, so 10 prints as "0a" and every byte takes
                // exactly two lowercase hex digits.
                if (value < 16) {
                    buf.append("0")
                }
                buf.append(Integer.toHexString(value))
            }
            return buf.toString()
        }

        /**
         * 使用由key派生的密钥解密Base64编码的数据
         */
        @JvmStatic
        fun decrypt(key: String, data: String): String? {
            // The key is derived exactly as in encrypt: MD5 of the key's UTF-8 bytes, then
            // adjacent bytes swapped, then every bit inverted. Bytes 0x01, 0x02 become 0x02, 0x01
            // after the swap and 0xFD, 0xFE after inversion. The swap loop reads i+1, so it needs
            // an even-length digest; the 16-byte MD5 output meets that.
            val keyBytes = DigestUtil.md5Bytes(TextBytes.toUtf8Bytes(key))
            var outIndex = 0
            // 交换密钥摘要中每两个相邻字节，然后按位取反
            var i = 0
            while (i < keyBytes.size) {
                val temp = keyBytes[i]
                keyBytes[i] = keyBytes[i + 1]
                keyBytes[i + 1] = temp
                i += 2
            }
            for (j in keyBytes.indices) {
                keyBytes[j] = (keyBytes[j].toInt() xor 0xff).toByte()
            }
            // Unlike encrypt, the Base64 text is turned into bytes with the platform default
            // charset; malformed Base64 throws IllegalArgumentException out of this method.
            val input = Base64.decode(data.toByteArray(Charset.defaultCharset()), Base64.NO_WRAP)
            val cipher = TeaCipher()
            val length = input.size
            cipher.offset = 0
            cipher.cipherPos = 0
            cipher.key = keyBytes
            var block = ByteArray(8)
            var output: ByteArray? = null
            // Ciphertext must be a whole number of 8-byte blocks and at least two blocks long;
            // anything else returns TextBytes.bytesToString(null) without decrypting.
            if (length % 8 == 0 && length >= 16) {
                // The first block is decrypted on its own because its first byte says how many
                // random padding bytes follow.
                cipher.prevBlock = cipher.decryptBlock(input)
                // The low three bits of the first byte hold the padding count, 0 to 7, which
                // encrypt put there.
                cipher.padCount = cipher.prevBlock[0].toInt() and 7
                // The 10 bytes subtracted are the header byte, two random bytes and seven trailing
                // zero bytes, so count is the plaintext length. For 16 input bytes with a pad
                // count of 1 that gives 5, the same as encrypting 5 bytes.
                var count = length - cipher.padCount - 10
                if (count >= 0) {
                    for (k in 0 until 8) {
                        block[k] = 0
                    }
                    // The plaintext buffer gets exactly count bytes, and outIndex fills it in
                    // order.
                    cipher.output = ByteArray(count)
                    cipher.offset = 0
                    // Positions start at 8 because the first block has already been consumed.
                    cipher.cipherPos = 8
                    cipher.plainPos = 8
                    // After the increment padCount points just past the header and its padding
                    // bytes, where the two random bytes begin.
                    cipher.padCount++
                    cipher.state = 1
                    outer@ while (true) {
                        val padding = cipher.state
                        // States 1 and 2 skip the two random bytes; only once state passes 2 does
                        // the loop read plaintext.
                        if (padding > 2) {
                            // Each plaintext byte is the decrypted byte XOR the matching byte of
                            // the previous ciphertext block, or of zeros for the first block.
                            while (count != 0) {
                                val pos = cipher.padCount
                                if (pos < 8) {
                                    cipher.output[outIndex] =
                                        (block[cipher.offset + pos].toInt() xor cipher.prevBlock[pos].toInt()).toByte()
                                    outIndex++
                                    count--
                                    cipher.padCount = pos + 1
                                }
                                if (cipher.padCount == 8) {
                                    cipher.offset = cipher.cipherPos - 8
                                    // When the current block is used up, loadCipherBlock supplies
                                    // the next one; a false return ends decryption with output
                                    // still null.
                                    if (!cipher.loadCipherBlock(input, 0, length)) {
                                        break@outer
                                    }
                                    block = input
                                }
                            }
                            // The seven bytes after the plaintext must all decrypt to zero; any
                            // other value, for example from a wrong key, drops the output.
                            cipher.state = 1
                            while (cipher.state < 8) {
                                val pos = cipher.padCount
                                if (pos < 8) {
                                    if ((block[cipher.offset + pos].toInt() xor cipher.prevBlock[pos].toInt()) != 0) {
                                        break@outer
                                    }
                                    cipher.padCount = pos + 1
                                }
                                if (cipher.padCount == 8) {
                                    cipher.offset = cipher.cipherPos
                                    if (!cipher.loadCipherBlock(input, 0, length)) {
                                        break@outer
                                    }
                                    block = input
                                }
                                cipher.state++
                            }
                            // Output is set only once every plaintext byte and all seven zero
                            // bytes have been checked.
                            output = cipher.output
                            break
                        }
                        // This branch steps past the two random bytes without copying them into
                        // the output.
                        val pos = cipher.padCount
                        if (pos < 8) {
                            cipher.padCount = pos + 1
                            cipher.state = padding + 1
                        }
                        if (cipher.padCount == 8) {
                            if (!cipher.loadCipherBlock(input, 0, length)) {
                                break
                            }
                            block = input
                        }
                    }
                }
            }
            // Every failure path reaches here with output still null, so callers get whatever
            // TextBytes.bytesToString returns for null.
            return TextBytes.bytesToString(output)
        }

        /**
         * Maps null to 0 and leaves any other value as it is.
         */
        @JvmStatic
        fun orZero(value: Int?): Int {
            return value ?: 0
        }

        /**
         * 使用由key派生的密钥加密数据，返回Base64编码的结果
         */
        @JvmStatic
        fun encrypt(key: String, data: String): String? {
            // Uses the same key derivation as decrypt, so one key string serves both directions.
            val keyBytes = DigestUtil.md5Bytes(TextBytes.toUtf8Bytes(key))
            // 交换密钥摘要中每两个相邻字节，然后按位取反
            var i = 0
            while (i < keyBytes.size) {
                val temp = keyBytes[i]
                keyBytes[i] = keyBytes[i + 1]
                keyBytes[i + 1] = temp
                i += 2
            }
            for (j in keyBytes.indices) {
                keyBytes[j] = (keyBytes[j].toInt() xor 0xff).toByte()
            }
            // Every piece of cipher state is set before use, so a new TeaCipher per call is enough
            // and no state carries over between calls.
            val cipher = TeaCipher()
            val input = TextBytes.toUtf8Bytes(data)
            var length = input.size
            val plain = ByteArray(8)
            cipher.chainBlock = plain
            cipher.prevBlock = ByteArray(8)
            cipher.state = 0
            cipher.offset = 0
            cipher.cipherPos = 0
            cipher.key = keyBytes
            cipher.firstBlock = true
            // The padding count brings the total of header, padding, two random bytes, data and
            // seven zero bytes to a multiple of 8. For 5 data bytes, (5+10)%8 is 7, so the count
            // is 1 and the output is 16 bytes; when the remainder is 0 the count is 0.
            val remainder = (length + 10) % 8
            cipher.padCount = remainder
            if (remainder != 0) {
                cipher.padCount = 8 - remainder
            }
            // The output holds exactly the header, the padding, the two random bytes, the data and
            // the seven zero bytes.
            cipher.output = ByteArray(cipher.padCount + length + 10)
            val random = TeaCipher.random
            // The top five bits of the header are random and the low three carry the padding count
            // that decrypt reads back with "and 7".
            plain[0] = (random.nextInt() and 0xf8 or cipher.padCount).toByte()
            // Positions 1 through the padding count of the first block are filled with random
            // bytes.
            var index = 1
            var pos = 0
            while (true) {
                pos = cipher.padCount
                if (index > pos) {
                    break
                }
                cipher.chainBlock[index] = (random.nextInt() and 0xff).toByte()
                index++
            }
            // The write position moves just past the padding, where the two random bytes go.
            cipher.padCount = pos + 1
            for (k in 0 until 8) {
                cipher.prevBlock[k] = 0
            }
            // States 1 and 2 add the two random bytes that decrypt skips.
            cipher.state = 1
            while (cipher.state <= 2) {
                val current = cipher.padCount
                if (current < 8) {
                    val block = cipher.chainBlock
                    cipher.padCount = current + 1
                    block[current] = (random.nextInt() and 0xff).toByte()
                    cipher.state++
                }
                if (cipher.padCount == 8) {
                    cipher.flushBlock()
                }
            }
            var inputIndex = 0
            // The data bytes fill the block one by one, and flushBlock runs each time all 8
            // positions are used.
            while (length > 0) {
                val current = cipher.padCount
                if (current < 8) {
                    val block = cipher.chainBlock
                    cipher.padCount = current + 1
                    block[current] = input[inputIndex]
                    length--
                    inputIndex++
                }
                if (cipher.padCount == 8) {
                    cipher.flushBlock()
                }
            }
            // Seven zero bytes end the stream; decrypt rejects the result if any of them does not
            // decrypt to zero.
            cipher.state = 1
            while (true) {
                val padding = cipher.state
                if (padding > 7) {
                    // The result comes back as Base64 with no line breaks, matching the NO_WRAP
                    // flag that decrypt uses.
                    return TextBytes.bytesToString(Base64.encode(cipher.output, Base64.NO_WRAP))
                }
                val current = cipher.padCount
                if (current < 8) {
                    val block = cipher.chainBlock
                    cipher.padCount = current + 1
                    block[current] = 0
                    cipher.state = padding + 1
                }
                if (cipher.padCount == 8) {
                    cipher.flushBlock()
                }
            }
        }

        /**
         * Each frame becomes a line indented by four spaces with "at " and a newline, so the text
         * ends with a newline and an empty array gives "".
         */
        @JvmStatic
        fun formatStackTrace(elements: Array<StackTraceElement>): String {
            val builder = StringBuilder()
            for (element in elements) {
                builder.append("    at ")
                builder.append(element.toString())
                builder.append("\n")
            }
            return builder.toString()
        }

        /**
         * 若输入框未设置提示文字，则从最近的HintProvider父视图中获取
         */
        @JvmStatic
        fun applyHintFromParent(connection: InputConnection?, info: EditorInfo, view: View) {
            // Nothing happens when there is no connection or the editor already has a hint.
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                // The walk stops at the first parent that is not a View, such as the view
                // hierarchy's root.
                while (parent is View) {
                    // The nearest HintProvider ancestor wins even if its hint is null, and parents
                    // further up are not searched.
                    if (parent is HintProvider) {
                        info.hintText = parent.getHint()
                        return
                    }
                    parent = parent.getParent()
                }
            }
        }

        @JvmStatic
        fun replaceFragment(
            manager: FragmentManager,
            containerId: Int,
            fragmentClass: Class<out Fragment>,
            tag: String?,
            isRetain: Boolean
        ) {
            Logger2.info(
                "AcFragmentUtils",
                "replaceFragment: fragment = " + fragmentClass.simpleName + ", tag = " + tag + ", isRetain = " + isRetain
            )
            // Only a tagged call with isRetain set can skip the replace.
            if (tag != null && isRetain) {
                val fragment: Fragment? = manager.findFragmentByTag(tag)
                // The skip needs the exact same class; a fragment of a subclass or superclass
                // under the same tag is still replaced.
                if (fragment != null && fragment.javaClass == fragmentClass) {
                    Logger2.info("AcFragmentUtils", "replaceFragment cancel: has fragment")
                    return
                }
            }
            val transaction = manager.beginTransaction()
            // The FragmentManager builds the new fragment from its class with no arguments Bundle.
            transaction.replace(containerId, fragmentClass, null, tag)
            // The commit is asynchronous and allowed after state saving, so this change can be
            // lost if the activity state is restored.
            transaction.commitAllowingStateLoss()
        }
    }
}
