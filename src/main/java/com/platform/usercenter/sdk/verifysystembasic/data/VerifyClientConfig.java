/*
 * Carries the verify system's settings (context, debug flag, server and static URLs, brand and an
 * open-SDK flag), built through the nested Builder. A caller makes a Builder from a Context,
 * chains the setters and calls create(). create() copies every builder field into a new config,
 * whose getters only read the values back. serverUrl(...) must be called before create(), because
 * reading an unset server URL throws.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import android.content.Context;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.platform.usercenter.basic.annotation.Keep;


@Keep
public final class VerifyClientConfig {

	private Context mContext;
	private boolean isDebug;
	private String serverUrl;
	private String staticUrl;
	private String mCurBrand;
	private boolean mOpenSdk;

	public static final class Builder {
		private Context mContext;
		public String mServerUrl;
		private String mStaticUrl;

		/**
		 * debug开关
		 */
		private boolean mIsDebug;

		private String mCurBrand;
		private boolean mOpenSdk;

		public Builder(Context context) {
			// A null argument here or to any of the other checked setters throws at once through
			// Kotlin's Intrinsics checks.
			Intrinsics.checkNotNullParameter(context, "context");
			// Only the application context is stored, not the context passed in.
			Context applicationContext = context.getApplicationContext();
			Intrinsics.checkNotNullExpressionValue(applicationContext, "context.applicationContext");
			this.mContext = applicationContext;
		}

		/**
		 * 品牌
		 */
		public final Builder brand(String brand) {
			Intrinsics.checkNotNullParameter(brand, "brand");
			this.mCurBrand = brand;
			return this;
		}

		public final VerifyClientConfig create() {
			return new VerifyClientConfig(this, null);
		}

		/**
		 * Returns whichever context is held; the matching setter replaces it with any non-null
		 * Context without converting it to the application context.
		 */
		public final Context getMContext$UserCenterVerifySystemBasic_release() {
			return mContext;
		}

		public final String getMCurBrand() {
			return mCurBrand;
		}

		public final boolean getMIsDebug() {
			return mIsDebug;
		}

		public final boolean getMOpenSdk() {
			return mOpenSdk;
		}

		public final String getMServerUrl() {
			String mServerUrl = this.mServerUrl;
			if (mServerUrl == null) {
				// Throws UninitializedPropertyAccessException when neither serverUrl(...) nor
				// setMServerUrl was called; the throw null after it is never reached.
				Intrinsics.throwUninitializedPropertyAccessException("mServerUrl");
				throw null;
			}
			return mServerUrl;
		}

		public final String getMStaticUrl() {
			// Unlike the server URL, an unset static URL or brand is simply returned as null.
			return mStaticUrl;
		}

		/**
		 * debug开关
		 */
		public final Builder isDebug(boolean isDebug) {
			this.mIsDebug = isDebug;
			return this;
		}

		public final Builder isOpenSdk(boolean isOpenSdk) {
			this.mOpenSdk = isOpenSdk;
			return this;
		}

		/**
		 * 服务器地址
		 */
		public final Builder serverUrl(String serverUrl) {
			Intrinsics.checkNotNullParameter(serverUrl, "serverUrl");
			setMServerUrl(serverUrl);
			return this;
		}

		public final void setMContext$UserCenterVerifySystemBasic_release(Context context) {
			Intrinsics.checkNotNullParameter(context, "<set-?>");
			this.mContext = context;
		}

		public final void setMCurBrand(String mCurBrand) {
			this.mCurBrand = mCurBrand;
		}

		public final void setMIsDebug(boolean mIsDebug) {
			this.mIsDebug = mIsDebug;
		}

		public final void setMServerUrl(String mServerUrl) {
			Intrinsics.checkNotNullParameter(mServerUrl, "<set-?>");
			this.mServerUrl = mServerUrl;
		}

		public final void setMStaticUrl(String mStaticUrl) {
			this.mStaticUrl = mStaticUrl;
		}

		/**
		 * 静态资源服务器地址
		 */
		public final Builder staticUrl(String staticUrl) {
			Intrinsics.checkNotNullParameter(staticUrl, "staticUrl");
			this.mStaticUrl = staticUrl;
			return this;
		}
	}

	/**
	 * Brand and the open-SDK flag are copied from the builder along with the other settings.
	 */
	private VerifyClientConfig(Builder builder) {
		this.mOpenSdk = builder.getMOpenSdk();
		this.mCurBrand = builder.getMCurBrand();
		this.mContext = builder.getMContext$UserCenterVerifySystemBasic_release();
		this.isDebug = builder.getMIsDebug();
		// This getter throws if no server URL was set, so create() fails for a builder that lacks
		// one.
		this.serverUrl = builder.getMServerUrl();
		this.staticUrl = builder.getMStaticUrl();
	}

	public VerifyClientConfig(Builder builder, DefaultConstructorMarker marker) {
		// The marker argument is unused; create() passes null, and this constructor only delegates
		// to the private one.
		this(builder);
	}

	public final Context getMContext() {
		return this.mContext;
	}

	public final String getMCurBrand() {
		return this.mCurBrand;
	}

	public final boolean getMOpenSdk() {
		return this.mOpenSdk;
	}

	public final String getServerUrl() {
		return this.serverUrl;
	}

	public final String getStaticUrl() {
		return this.staticUrl;
	}

	public final boolean isDebug() {
		// False unless isDebug(true) or setMIsDebug(true) was called on the builder.
		return this.isDebug;
	}
}
