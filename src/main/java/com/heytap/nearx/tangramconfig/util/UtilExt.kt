package com.heytap.nearx.tangramconfig.util

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import java.io.File
import java.io.FileInputStream
import java.lang.reflect.GenericArrayType
import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.lang.reflect.TypeVariable
import java.lang.reflect.WildcardType
import java.security.MessageDigest

/*
 * Helpers of the config SDK: reflection on the declared config service methods, md5 digests,
 * thread and network checks.
 */

/** The raw class of [type], e.g. List for List<String>. */
fun getRawType(type: Type): Class<*> = when (type) {
    is Class<*> -> type
    is ParameterizedType -> type.rawType as? Class<*>
        ?: throw IllegalArgumentException("Raw type of $type is not a Class")
    is GenericArrayType -> java.lang.reflect.Array.newInstance(getRawType(type.genericComponentType), 0).javaClass
    is TypeVariable<*> -> Any::class.java
    is WildcardType -> getRawType(type.upperBounds[0])
    else -> throw IllegalArgumentException(
        "Expected a Class, ParameterizedType, or GenericArrayType, but <$type> is of type ${type.javaClass.name}"
    )
}

/** Same as [getRawType], as an extension. */
@JvmName("rawTypeOf")
fun Type.getRawType(): Class<*> = getRawType(this)

/**
 * The upper bound of the type argument at [index] of a parameterized [type]; for
 * List<? extends Foo> that is Foo.
 */
fun getParameterUpperBound(index: Int, type: Type): Type {
    val parameterized = type as? ParameterizedType
        ?: throw IllegalArgumentException("$type is not a parameterized type")
    val types = parameterized.actualTypeArguments
    require(index in types.indices) { "Index $index not in range [0,${types.size}) for $parameterized" }
    val paramType = types[index]
    return if (paramType is WildcardType) paramType.upperBounds[0] else paramType
}

/**
 * The generic form of [toResolve] as a supertype of [context] (whose raw type is [rawType]), with
 * the type variables of [rawType] replaced by the arguments of [context]; e.g. Map<String, Int>
 * for a HashMap<String, Int> context.
 */
fun getSupertype(context: Type, rawType: Class<*>, toResolve: Class<*>): Type {
    require(toResolve.isAssignableFrom(rawType)) { "$rawType is not a subtype of $toResolve" }
    val generic = genericSupertype(rawType, toResolve)
    if (generic !is ParameterizedType) return generic
    val variables = rawType.typeParameters
    val arguments = (context as? ParameterizedType)?.actualTypeArguments
    if (arguments == null || arguments.size != variables.size) return generic
    val resolved = generic.actualTypeArguments.map { argument ->
        val index = variables.indexOfFirst { it == argument }
        if (index >= 0) arguments[index] else argument
    }.toTypedArray()
    return object : ParameterizedType {
        override fun getActualTypeArguments(): Array<Type> = resolved.clone()
        override fun getRawType(): Type = generic.rawType
        override fun getOwnerType(): Type? = generic.ownerType
        override fun toString(): String =
            "${(generic.rawType as Class<*>).name}<${resolved.joinToString(", ") { it.typeName }}>"
    }
}

private fun genericSupertype(rawType: Class<*>, toResolve: Class<*>): Type {
    if (toResolve == rawType) return rawType
    if (toResolve.isInterface) {
        rawType.interfaces.forEachIndexed { index, candidate ->
            if (candidate == toResolve) return rawType.genericInterfaces[index]
            if (toResolve.isAssignableFrom(candidate)) return genericSupertype(candidate, toResolve)
        }
    }
    if (!rawType.isInterface) {
        var current: Class<*> = rawType
        while (current != Any::class.java) {
            val superclass = current.superclass ?: break
            if (superclass == toResolve) return current.genericSuperclass
            if (toResolve.isAssignableFrom(superclass)) return genericSupertype(superclass, toResolve)
            current = superclass
        }
    }
    return toResolve
}

/** Whether [type] still holds a type variable or wildcard somewhere. */
fun hasUnresolvableType(type: Type?): Boolean = when (type) {
    is Class<*> -> false
    is ParameterizedType -> type.actualTypeArguments.any { hasUnresolvableType(it) }
    is GenericArrayType -> hasUnresolvableType(type.genericComponentType)
    is TypeVariable<*>, is WildcardType -> true
    else -> true
}

/** The error for a bad declaration of a config service [method]; the caller decides to throw it. */
fun methodError(method: Method, message: String, vararg args: Any?): IllegalArgumentException {
    val text = if (args.isEmpty()) message else String.format(message, *args)
    return IllegalArgumentException("$text\n    for method ${method.declaringClass.simpleName}.${method.name}")
}

/** The error for a bad parameter [index] of a config service [method]; the caller throws it. */
fun parameterError(method: Method, index: Int, message: String, vararg args: Any?): IllegalArgumentException {
    val text = if (args.isEmpty()) message else String.format(message, *args)
    return IllegalArgumentException(
        "$text (parameter #${index + 1})\n    for method ${method.declaringClass.simpleName}.${method.name}"
    )
}

/** Lower-case hex MD5 of the UTF-8 bytes of [text]; "" for empty text. */
fun md5(text: String): String {
    if (text.isEmpty()) return ""
    return hex(MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8)))
}

/** Lower-case hex MD5 of the contents of [file]; "" when it cannot be read. */
fun md5(file: File): String {
    if (!file.isFile) return ""
    return try {
        val digest = MessageDigest.getInstance("MD5")
        FileInputStream(file).use { input ->
            val buffer = ByteArray(8192)
            while (true) {
                val read = input.read(buffer)
                if (read < 0) break
                digest.update(buffer, 0, read)
            }
        }
        hex(digest.digest())
    } catch (e: Exception) {
        ""
    }
}

/** Same as md5(file), as an extension. */
@JvmName("md5Of")
fun File.md5(): String = md5(this)

private fun hex(bytes: ByteArray): String {
    val sb = StringBuilder(bytes.size * 2)
    for (b in bytes) {
        val v = b.toInt() and 0xff
        if (v < 16) sb.append('0')
        sb.append(Integer.toHexString(v))
    }
    return sb.toString()
}

/** Whether the caller runs on the main thread. */
fun isMainThread(): Boolean = Looper.myLooper() == Looper.getMainLooper()

/** Whether the device has a connected network; false when it cannot be told. */
@Suppress("DEPRECATION")
fun Context.isConnectNet(): Boolean = try {
    val manager = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    manager?.activeNetworkInfo?.isConnected == true
} catch (e: Exception) {
    false
}
