/*
 * An immutable value describing a progress indicator: a tip number, whether it is shown, whether
 * it can be cancelled, and a loading type string. The static create methods forward to the
 * Companion. The shorter form sets the cancel flag to false. All fields are only read back through
 * getters and toString.
 */
package com.platform.usercenter.sdk.verifysystembasic.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;


public final class VerifySysProgressBean {

	public static final Companion Companion = new Companion(null);

	public static VerifySysProgressBean create(int tip, boolean isShow, String loadingType) {
		return Companion.create(tip, isShow, loadingType);
	}

	public static VerifySysProgressBean create(int tip, boolean isShow, boolean isCancel, String loadingType) {
		return Companion.create(tip, isShow, isCancel, loadingType);
	}

	private int mTip;
	private boolean mIsShow;
	private boolean mIsCancel;
	private String mLoadingType;

	public static final class Companion {
		private Companion() {
		}

		public Companion(DefaultConstructorMarker marker) {
			this();
		}

		public final VerifySysProgressBean create(int tip, boolean isShow, String loadingType) {
			// A null loadingType throws here before any bean is built.
			Intrinsics.checkNotNullParameter(loadingType, "loadingType");
			return create(tip, isShow, false, loadingType);
		}

		public final VerifySysProgressBean create(int tip, boolean isShow, boolean isCancel, String loadingType) {
			Intrinsics.checkNotNullParameter(loadingType, "loadingType");
			return new VerifySysProgressBean(tip, isShow, isCancel, loadingType, null);
		}
	}

	private VerifySysProgressBean(int tip, boolean isShow, boolean isCancel, String loadingType) {
		// The empty default is overwritten just below by the already checked loadingType.
		this.mLoadingType = "";
		this.mTip = tip;
		this.mIsShow = isShow;
		this.mIsCancel = isCancel;
		this.mLoadingType = loadingType;
	}

	public VerifySysProgressBean(int tip, boolean isShow, boolean isCancel, String loadingType, DefaultConstructorMarker marker) {
		this(tip, isShow, isCancel, loadingType);
	}

	public final String getLoadingType() {
		return this.mLoadingType;
	}

	public final int getTip() {
		return this.mTip;
	}

	public final boolean isCancel() {
		return this.mIsCancel;
	}

	public final boolean isShow() {
		return this.mIsShow;
	}

	@Override
	public String toString() {
		// Example: create(5, true, "dialog") prints VerifySysProgressBean(mTip=5, mIsShow=true,
		// mIsCancel=false, mLoadingType='dialog').
		return "VerifySysProgressBean(mTip=" + this.mTip + ", mIsShow=" + this.mIsShow + ", mIsCancel=" + this.mIsCancel + ", mLoadingType='" + this.mLoadingType + "')";
	}
}
