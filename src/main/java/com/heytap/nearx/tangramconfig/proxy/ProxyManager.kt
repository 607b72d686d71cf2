package com.heytap.nearx.tangramconfig.proxy

import com.heytap.common.Logger as AppLogger
import com.heytap.nearx.tangramconfig.TangramConfigCtrl
import com.heytap.nearx.tangramconfig.Env
import com.heytap.nearx.tangramconfig.anotation.AnnotationParser
import com.heytap.nearx.tangramconfig.api.ConfigParser
import com.heytap.nearx.tangramconfig.bean.MethodParams
import com.heytap.nearx.tangramconfig.impl.FileServiceImpl
import com.heytap.nearx.tangramconfig.util.parameterError
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.lang.reflect.Type
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Makes the dynamic proxies of the config service interfaces (Retrofit style): each call of a
 * service method is parsed once into [MethodParams] and answered by the entity adapter that fits
 * the method's return type. Also keeps which config (id, type) each service reads.
 */
internal class ProxyManager(private val cloudConfig: TangramConfigCtrl) {

    val fileService: FileServiceImpl = FileServiceImpl(cloudConfig, cloudConfig.logger)

    private val methodParamsCache = ConcurrentHashMap<Method, MethodParams>()

    private val configInfoMap = ConcurrentHashMap<Class<*>, Pair<String, Int>>()

    private val configParsers = ConcurrentHashMap<Class<*>, ConfigParser>()

    private val annotationParsers = CopyOnWriteArrayList<AnnotationParser>()

    /** Config id and type of [service]: registered ones first, then its parser, then @Config. */
    fun configInfo(service: Class<*>): Pair<String, Int> {
        configInfoMap[service]?.let { return it }
        val parser = configParsers[service] ?: ConfigParser.DEFAULT
        return parser.configInfo(service)
    }

    fun registerConfigInfo(service: Class<*>, configId: String, configType: Int) {
        configInfoMap[service] = Pair(configId, configType)
    }

    fun registerConfigParser(parser: ConfigParser, apiEnv: Env, logger: AppLogger, vararg clazz: Class<*>) {
        clazz.forEach { service ->
            configParsers[service] = parser
            if (apiEnv.isDebug()) {
                val (configId, configType) = parser.configInfo(service)
                logger.debug("ProxyManager", "${service.name} -> config[$configId], type[$configType]")
            }
        }
    }

    fun registerAnnotationParser(annotationParser: AnnotationParser) {
        if (!annotationParsers.contains(annotationParser)) {
            annotationParsers.add(annotationParser)
        }
    }

    /** The handler of a parameter annotation the SDK does not know itself. */
    fun <H> parseParamsHandler(
        method: Method, index: Int, type: Type,
        annotations: Array<Annotation>, annotation: Annotation
    ): ParameterHandler<H> {
        val parser = annotationParsers.firstOrNull { it.isSupport(annotation as java.lang.annotation.Annotation) }
            ?: throw parameterError(method, index, "No parser registered for annotation @%s", annotation.annotationClass.java.simpleName)
        @Suppress("UNCHECKED_CAST")
        return parser.parseParamAnnotationHandler(cloudConfig, method, index, type,
            annotations as Array<java.lang.annotation.Annotation>, annotation as java.lang.annotation.Annotation)
    }

    /**
     * A proxy of [service] reading config [configId] (when empty, the config of each method's
     * @Key or of the service).
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> newProxy(service: Class<T>, configId: String = "", configType: Int = 0): T {
        require(service.isInterface) { "API declarations must be interfaces." }
        val handler = InvocationHandler { proxy, method, args ->
            if (method.declaringClass == Any::class.java) {
                return@InvocationHandler when (method.name) {
                    "equals" -> proxy === args?.getOrNull(0)
                    "hashCode" -> System.identityHashCode(proxy)
                    "toString" -> "${service.name}@proxy(config=${configId.ifEmpty { configInfo(service).first }})"
                    else -> method.invoke(this, *(args ?: emptyArray()))
                }
            }
            val methodParams = loadMethodParams(method)
            val adapter = cloudConfig.entityAdapter(method.genericReturnType, method.annotations)
            adapter.adapt(configId.ifEmpty { null }, methodParams, args ?: emptyArray())
        }
        return Proxy.newProxyInstance(service.classLoader, arrayOf<Class<*>>(service), handler) as T
    }

    private fun loadMethodParams(method: Method): MethodParams =
        methodParamsCache[method] ?: synchronized(methodParamsCache) {
            methodParamsCache[method] ?: MethodParams.parseAnnotations(cloudConfig, method).also {
                methodParamsCache[method] = it
            }
        }

    fun clear() {
        methodParamsCache.clear()
        configInfoMap.clear()
        configParsers.clear()
    }
}
