package com.heytap.nearx.taphttp.core

import android.content.Context
import com.heytap.common.Logger
import com.jalrovik.api2.HeaderProvider
import com.jalrovik.api2.Registrar
import com.heytap.httpdns.dnsList.DnsIndex
import com.jalrovik.dns2.Chain
import com.jalrovik.dns2.Interceptor
import com.jalrovik.dns2.LocalDnsResolver
import com.jalrovik.dnsmodel.RequestContext
import okhttp3.httpdns.IpInfo
import java.net.UnknownHostException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * 网络库的中心：持有应用 Context 与 Logger，按类型登记本实例的组件，
 * 保存请求头/响应头的处理者；进程内共享的服务与 IO 线程池放在 [Services] 中。
 */
class HeyCenter(val context: Context, val logger: Logger) {

    private val components = ConcurrentHashMap<Class<*>, Any>()

    /** 给每个请求添加请求头 */
    val requestHeaderProviders = CopyOnWriteArrayList<HeaderProvider>()

    /** 处理每个响应的响应头 */
    val responseHeaderHandlers = CopyOnWriteArrayList<Registrar>()

    /** 域名解析链上的拦截器，按登记顺序执行 */
    val interceptors = CopyOnWriteArrayList<Interceptor>()

    /** 应用回到前台时执行 */
    val foregroundListeners = CopyOnWriteArrayList<Runnable>()

    /** 网络变化时执行 */
    val networkListeners = CopyOnWriteArrayList<Runnable>()

    /** 登记组件，同一类型后登记的替换先登记的 */
    fun <T : Any> regComponent(clazz: Class<T>, component: T) {
        components[clazz] = component
    }

    fun <T : Any> getComponent(clazz: Class<T>): T? {
        val component = components[clazz] ?: return null
        return if (clazz.isInstance(component)) clazz.cast(component) else null
    }

    fun addRequestHeaderHandler(provider: HeaderProvider) {
        requestHeaderProviders.addIfAbsent(provider)
    }

    fun addInterceptor(interceptor: Interceptor) {
        interceptors.addIfAbsent(interceptor)
    }

    fun addResponseHeaderInterceptor(handler: Registrar) {
        responseHeaderHandlers.addIfAbsent(handler)
    }

    /** 解析域名：依次经过登记的拦截器，没有结果时由 [localDns] 本地解析；[useCache] 时只读缓存 */
    @Throws(UnknownHostException::class)
    fun lookup(host: String, port: Int, useCache: Boolean, tag: String, localDns: (String) -> List<IpInfo>): List<IpInfo> {
        val chain = ArrayList<Interceptor>(interceptors.size + 1)
        chain.addAll(interceptors)
        chain.add(LocalDnsResolver(localDns, logger))
        val request = RequestContext(DnsIndex(host, port), allowNetwork = !useCache)
        return Chain(chain, 0, request).proceed(request).ipList ?: emptyList()
    }

    companion object Services {

        private val services = ConcurrentHashMap<Class<*>, Any>()

        private val threadIndex = AtomicInteger(0)

        /** 网络库共用的 IO 线程池 */
        @JvmStatic
        val ioExecutor: ExecutorService by lazy {
            Executors.newCachedThreadPool(ThreadFactory { runnable ->
                Thread(runnable, "HeyCenter-IO-" + threadIndex.incrementAndGet()).apply { isDaemon = true }
            })
        }

        @JvmStatic
        fun getIOExcPool(): ExecutorService = ioExecutor

        @JvmStatic
        fun <T : Any> getService(clazz: Class<T>): T? {
            val service = services[clazz] ?: return null
            return if (clazz.isInstance(service)) clazz.cast(service) else null
        }

        /** 登记进程内共享的服务，已有同类型服务时不替换 */
        @JvmStatic
        fun <T : Any> addService(clazz: Class<T>, service: T) {
            services.putIfAbsent(clazz, service)
        }

        /** 登记进程内共享的服务，替换已有的同类型服务 */
        @JvmStatic
        fun <T : Any> putService(clazz: Class<T>, service: T) {
            services[clazz] = service
        }
    }
}
