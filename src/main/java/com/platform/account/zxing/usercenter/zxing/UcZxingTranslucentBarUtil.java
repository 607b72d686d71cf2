/*
 * Provides two window helpers for the status bar. One lays the window out full screen behind a
 * transparent status bar. The other sets or clears the dark-status-text bit in the decor view's
 * system UI visibility, with the same logic as the private copy in UcZxingNavigationUtils.
 */
package com.platform.account.zxing.usercenter.zxing;

import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.platform.account.base.utils.os.OSVersionUtil;

public class UcZxingTranslucentBarUtil {

	public final static int SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT = 0x00000010;

	/**
	 * 设置此功能后，默认顶部状态栏变为透明或半透明。
	 *
	 */
	public static void generateTranslucentBar(Window window) {

		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//取消设置透明状态栏
		// Replaces the whole visibility value, which drops any bits set earlier, including a
		// light-status flag. Call setStatusBarTextColor after this method, not before it.
		window.getDecorView().setSystemUiVisibility(
				View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
				| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
				| WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
				| WindowManager.LayoutParams.FLAG_FULLSCREEN);//需要设置 FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS 才能调用 setStatusBarColor 来设置状态栏颜色
		window.setStatusBarColor(Color.TRANSPARENT);//设置透明
	}

	/**
	 * 根据透明度设置状态栏文字颜色
	 */
	public static void setStatusBarTextColor(Window window, boolean statusTextDark) {
		if (OSVersionUtil.hasL_MR1()) {

			int vis = window.getDecorView().getSystemUiVisibility();
			if (OSVersionUtil.hasL()) {
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			}
			if (OSVersionUtil.hasM()) {
				if (statusTextDark) {
					vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				}
				else {
					vis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
				}
			} else {
				if (OSVersionUtil.hasKitKat()) {
					if (statusTextDark) {
						vis |= SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
					}
					else {
						vis &= ~SYSTEM_UI_FLAG_OP_STATUS_BAR_TINT;
					}
				}

			}
			window.getDecorView().setSystemUiVisibility(vis);
		}
	}
}
