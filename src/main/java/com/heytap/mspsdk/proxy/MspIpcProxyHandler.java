/*
 * Routes a proxied interface call over IPC. intercept checks that the call's target is an
 * interface and that the method has an IPCBridgeMethod annotation. On first use it builds an
 * activity, service or provider client from the interface's IPCModule annotation and caches it in
 * the shared ProxyState. Service and provider calls register this handler as the server filter,
 * and filter picks the target whose package matches config. intercept sets config before each
 * call, so filter uses the config of the latest call.
 */
package com.heytap.mspsdk.proxy;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalrovik.camera.AcLoginRepository;
import com.jalrovik.chain.Invocation;
import com.jalrovik.config.ProxyConfig;
import com.heytap.msp.ipc.annotation.IPCBridgeMethod;
import com.heytap.msp.ipc.annotation.IPCModule;
import com.heytap.msp.ipc.client.CompatActivityClient;
import com.heytap.msp.ipc.client.CompatProviderClient;
import com.heytap.msp.ipc.client.CompatServiceClient;
import com.heytap.msp.ipc.client.IPCClient;
import com.heytap.msp.ipc.client.TargetInfo;
import com.heytap.msp.ipc.common.exception.IPCBridgeException;
import com.heytap.msp.ipc.server.ServerFilter;
import com.heytap.mspsdk.core.MspRuntime;
import com.heytap.mspsdk.exception.MspProxyException;
import com.heytap.mspsdk.exception.MspSdkException;
import com.heytap.mspsdk.interceptor.Interceptor;
import com.heytap.mspsdk.log.MspLog;
import com.heytap.mspsdk.util.PrimitiveDefaults;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

/**
 * description : IPC 代理功能动态代理方法调用处理类
 */

public final class MspIpcProxyHandler implements Interceptor<ConnectTrace, Object>, ServerFilter {

	/**
	 * Overwritten on every intercept call; filter reads only its packageName.
	 */
	public ProxyConfig config;
	/**
	 * Shared across calls: holds the target interface, the cached client and the parcelable given
	 * to service and provider clients.
	 */
	public final ProxyState holder;

	public MspIpcProxyHandler(ProxyState holder) {
		this.holder = holder;
	}

	@Override
	public final Object intercept(Invocation chain) {
		ConnectTrace client = (ConnectTrace) chain.trace;
		final ProxyConfig proxyConfig = client.proxyConfig;
		this.config = proxyConfig;
		final Object obj = client.target;
		Class targetClass2 = obj instanceof Class ? (Class) obj : null;
		if (targetClass2 == null || !targetClass2.isInterface()) {
			throw new MspSdkException(2007, "target is not a interface class");
		}
		Method method = client.method;
		IPCBridgeMethod ipcBridgeMethod = (IPCBridgeMethod) method.getAnnotation(IPCBridgeMethod.class);
		if (ipcBridgeMethod == null) {
			throw new MspSdkException(2008, "module method no valid annotation");
		}
		// The client is built only once; after that, later traces' extras and config do not reach
		// it, including the target modifier set below.
		IPCClient client3 = holder.client;
		if (client3 == null) {
			// The module annotation is read from the holder's target, which is checked again here
			// separately from the trace's target.
			final Object obj2 = holder.target;
			targetClass2 = obj2 instanceof Class ? (Class) obj2 : null;
			if (targetClass2 == null || !targetClass2.isInterface()) {
				throw new MspSdkException(2007, "target is not a interface class");
			}
			Context context = MspRuntime.application;
			MspRuntime.runtimeProvider.runtime.getClass();
			final Context application = MspRuntime.application;
			Annotation[] annotations = targetClass2.getAnnotations();
			int length = annotations.length;
			IPCModule iPCModule = null;
			// Stops at the first IPCModule annotation; all other annotations are only logged.
			for (int i = 0; i < length; i++) {
				Annotation annotation = annotations[i];
				final Class<? extends Annotation> annotationType = annotation.annotationType();

				MspLog.iIgnore("ProxyCompat", "annotation name is ".concat(annotationType.getSimpleName()));

				if (annotation instanceof IPCModule) {
					iPCModule = (IPCModule) annotation;

					MspLog.iIgnore("ProxyCompat", "ipcModule is " + iPCModule);
					break;
				}
			}
			if (iPCModule == null) {
				throw new MspSdkException(2007, "module interface has no valid annotation");
			}
			Bundle extras = client.extras;
			// Ordinal 0 gives an activity client with no parcelable, 1 a service client, 2 a
			// provider client; any other value throws 2007.
			switch (iPCModule.ipcType().ordinal()) {
				case 0:
					client3 = new CompatActivityClient(application, iPCModule, extras);
					break;
				case 1:
					client3 = new CompatServiceClient(application, iPCModule, holder.parcelable, extras);
					break;
				case 2:
					client3 = new CompatProviderClient(application, iPCModule, holder.parcelable, extras);
					break;
				default:
					throw new MspSdkException(2007, "module interface annotation config error");
			}
			holder.client = client3;
			client3.setTargetModifier(new AcLoginRepository(16, proxyConfig));
			client3 = holder.client;
		}
		Object[] objArr = client.args;
		try {
			// Activity calls discard any result and return null, whatever the method's return
			// type.
			if (client3 instanceof CompatActivityClient) {
				((CompatActivityClient) client3).call(ipcBridgeMethod.methodId(), objArr);
				return null;
			}
			Class returnType = method.getReturnType();
			Object obj3 = null;
			if (client3 instanceof CompatProviderClient) {
				((CompatProviderClient) client3).setServerFilter(this);
				obj3 = ((CompatProviderClient) client3).call(ipcBridgeMethod.methodId(), objArr);
			} else if (client3 instanceof CompatServiceClient) {
				((CompatServiceClient) client3).setServerFilter(this);
				obj3 = ((CompatServiceClient) client3).call(ipcBridgeMethod.methodId(), objArr);
			}

			if (returnType == Void.TYPE) {
				return null;
			}
			// Reference types return the result as is, even null; a null result for a primitive
			// type such as int falls through to its default value, and if that lookup gives null,
			// null is returned.
			if (!returnType.isPrimitive() || obj3 != null) {
				return obj3;
			}
			// a primitive return type cannot carry null, so fall back to its default value
			Object b = PrimitiveDefaults.defaultValue(returnType);
			return b != null ? b : obj3;
		} catch (IPCBridgeException e) {
			throw new MspProxyException(e);
		}
	}

	@Override
	public TargetInfo filter(Context context, List<TargetInfo> list) {
		Object obj = null;
		// A null or empty list gives null; otherwise the first entry whose package name equals
		// config.packageName wins, and two null names count as equal under TextUtils.equals.
		if (!(list == null || list.isEmpty())) {
			Iterator iterator = list.iterator();
			while (iterator.hasNext()) {
				Object next = iterator.next();
				if (TextUtils.equals(((TargetInfo) next).getPackageName(), (String) this.config.packageName)) {
					MspLog.iIgnore("PackageReplace", "filter target = " + next);
					obj = next;
					break;
				}
			}
		}
		// Returns null when no entry matches.
		return (TargetInfo) obj;
	}
}
