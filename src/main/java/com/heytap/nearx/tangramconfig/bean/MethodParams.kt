package com.heytap.nearx.tangramconfig.bean

import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.anotation.Default
import com.heytap.nearx.tangramconfig.anotation.Key
import com.heytap.nearx.tangramconfig.anotation.QueryLike
import com.heytap.nearx.tangramconfig.anotation.QueryMap
import com.heytap.nearx.tangramconfig.anotation.QueryName
import com.heytap.nearx.tangramconfig.proxy.ParameterHandler
import com.heytap.nearx.tangramconfig.util.getParameterUpperBound
import com.heytap.nearx.tangramconfig.util.getRawType
import com.heytap.nearx.tangramconfig.util.getSupertype
import com.heytap.nearx.tangramconfig.util.hasUnresolvableType
import com.heytap.nearx.tangramconfig.util.methodError
import com.heytap.nearx.tangramconfig.util.parameterError

import java.lang.reflect.Method
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * desc: Parsed form of a config interface method: its config id, the method and one handler per parameter.
 */
class MethodParams private constructor(
  internal val moduleId: String,
  internal val method: Method,
  internal val parameterHandlers: Array<ParameterHandler<Any>?>
) {

  /**
   * desc: Inspects the annotations on an instance interface method to create a MethodParams.
   */
  class Builder(private val ccfit: TangramConfigCtrl, private val method: Method) {

    private val methodAnnotations = method.annotations
    private lateinit var parameterHandlers: Array<ParameterHandler<Any>?>
    /**
     * If the generic parameter types cannot be read, this is empty and every parameter handler
     * stays null.
     */
    private val parameterTypes = try {
      method.genericParameterTypes
    } catch (e: Exception) {
      arrayOf<Type>()
    }

    private val parameterAnnotationsArray = method.parameterAnnotations

    private fun checkAnnotationParamenter(p: Int, type: Type) {
      validateResolvableType(p, type)

      if (!Map::class.java.isAssignableFrom(getRawType(type))) {
        throw parameterError(
          method,
          p,
          "@QueryMap or @QueryLike parameter type must be Map."
        )
      }
      // A raw Map or a subclass that drops the type arguments is not a ParameterizedType and is
      // rejected.
      val mapType = getSupertype(type, getRawType(type), Map::class.java)
      if (mapType !is ParameterizedType) {
        throw parameterError(
          method,
          p,
          "Map must include generic types (e.g., Map<String, String>)"
        )
      }
      val keyType = getParameterUpperBound(0, mapType)
      if (String::class.java != keyType) {
        throw parameterError(
          method,
          p,
          "@QueryMap or @QueryLike keys must be of type String: $keyType"
        )
      }
    }

    /**
     * Returns the config id and the nonull flag of the method; also sets the trace's config type
     * the first time it is seen.
     */
    private fun parseMethodAnnotation(): Pair<String, Boolean> {
      var configId = ""
      var ntype = -1
      var nonull = false
      for (annotation in methodAnnotations) {
        if (annotation is Key) {
          // A second @Key is passed to methodError while configId is already set; the later
          // annotation's values are then taken.
          if (!configId.isBlank()) {
            methodError(method, "unsupport duplicate Key annotation")
          }
          configId = annotation.configId
          ntype = 0
          nonull = annotation.nonull
        }
      }
      // Without @Key on the method, the id comes from the declaring interface; an empty id from
      // both is an error.
      if (configId.isBlank()) {
        configId = ccfit.innerConfigInfo(method.declaringClass).first
      }
      if (configId.isBlank()) {
        throw IllegalArgumentException("Key method annotation is required.")
      }
      val trace = ccfit.trace(configId)
      // ntype stays -1 only when no @Key was found, so the type is taken from the declaring
      // interface.
      if (ntype == -1) {
        ntype = ccfit.innerConfigInfo(method.declaringClass).second
      }
      // A configType of 0 means unset: the first method parsed decides it, falling back to 1 when
      // no positive type is known.
      if (trace.configType == 0) {
        if (ntype > 0) {
          trace.configType = ntype
        } else {
          trace.configType = 1 //default type
          ccfit.logger.w(
            MethodParams::class.java.simpleName,
            "ConfigType类型未设置!....请检查Type类型参数设置! ", null
          )
        }
      } else if (trace.configType != ntype) {
        ccfit.logger.w(
          MethodParams::class.java.simpleName,
          "@Config注解设置Type与Trace中的type类型不一致." + "ConfigTrace configType：" + trace.configType + "  Config configType：" + ntype,
          null
        )
      }
      return Pair(configId, nonull)
    }

    /**
     * A parameter with null or no annotations gets a null handler.
     */
    private fun parseParameter(
      p: Int,
      parameterType: Type,
      annotations: Array<Annotation>?
    ): ParameterHandler<Any>? {
      var result: ParameterHandler<Any>? = null
      if (annotations != null) {
        if (annotations.isNotEmpty()) {
          for (annotation in annotations) {
            val annotationAction = parseParameterAnnotation(p, parameterType, annotations, annotation)
            if (annotationAction != null) {
              // Only one annotation per parameter may produce a handler; annotations that return
              // null are ignored.
              if (result != null) {
                throw parameterError(
                  method,
                  p,
                  "Multiple annotations found, only one allowed."
                )
              }
              result = annotationAction
            }
          }
        }
      }
      return result
    }

    private fun parseParameterAnnotation(
      p: Int,
      type: Type,
      annotations: Array<Annotation>,
      annotation: Annotation
    ): ParameterHandler<Any>? {
      when (annotation) {
        is Default -> {
          validateResolvableType(p, type)
          return ParameterHandler.DefaultValue(method, p)
        }
        is QueryName -> {
          validateResolvableType(p, type)
          return ParameterHandler.QueryName<Any>(method, p, annotation.fieldName)
        }
        is QueryMap -> {
          checkAnnotationParamenter(p, type)
          return ParameterHandler.QueryMap(
            method, p
          )
        }
        is QueryLike -> {
          checkAnnotationParamenter(p, type)
          return ParameterHandler.QueryLike(method, p)
        }
        else -> {
          // Annotations not known here go to the controller, which may return null to leave them
          // unhandled.
          return ccfit.parseParamsHandler(
            method,
            p,
            type,
            annotations,
            annotation
          )
        }
      }
    }

    private fun parseParameterHandlerAnnotation(rigid: Boolean) {
      val methodParamSize = parameterAnnotationsArray.size
      parameterHandlers = arrayOfNulls(methodParamSize)
      var result: ParameterHandler<Any>? = null
      for (p in 0 until methodParamSize) {
        // Size comes from the annotations array, but handlers are filled only when generic types
        // were readable.
        if (parameterTypes.isNotEmpty()) {
          parameterHandlers[p] = parseParameter(p, parameterTypes[p], parameterAnnotationsArray[p])
          if (parameterHandlers[p] is ParameterHandler.DefaultValue) {
            if (result != null) {
              methodError(method, "unspport duplicate default annotation")
            }
            result = parameterHandlers[p]
          }
        }
      }
      if (rigid && result == null) {
        methodError(
          method,
          "you must annotate at least one param with @Default if you want a default value"
        )
      }
    }

    private fun validateResolvableType(p: Int, type: Type) {
      if (hasUnresolvableType(type)) {
        throw parameterError(
          method,
          p,
          "Parameter type must not include a type variable or wildcard: %s",
          type
        )
      }
    }

    fun build(): MethodParams {
      val methodAnnotation = parseMethodAnnotation()
      this.parseParameterHandlerAnnotation(methodAnnotation.second)
      return MethodParams(
        methodAnnotation.first,
        method,
        parameterHandlers
      )
    }
  }


  companion object {
    fun parseAnnotations(ccfit: TangramConfigCtrl, method: Method): MethodParams {
      return Builder(ccfit, method).build()
    }
  }
}
