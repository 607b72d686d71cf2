/*
 * Gives Lua scripts in the dynamic UI layer a set of native helpers: sizing and configuring views
 * and RecyclerViews, device and screen queries, resource lookups and string formatting, banner and
 * countdown control, red-dot binding, preference access, thread switching and a repeating timer.
 * Many helpers check the argument's type with instanceof and quietly do nothing, or return a
 * default, when the object is not the expected widget. Results often go back to Lua through a
 * LuaFunction called by RapidLuaCaller rather than as return values, sometimes after a hop to the
 * main or IO executor. The only shared state is two lazily inflated item animators and one
 * LuaTimer. startTimer creates that timer and ties it to an activity lifecycle; cancelTimer or
 * onDestroy discards it.
 */
package com.platform.usercenter.vip.utils.dynamicui.method;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.PathInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.jalrovik.app.AppContext;
import com.jalrovik.appinfo.AppInfoUtil2;
import com.jalrovik.gg.ExecutorManager;
import com.jalrovik.text.StringUtils2;
import com.jalrovik.io.DeviceTypeUtils;
import com.jalrovik.io.FoldUtils;
import com.jalrovik.settings.SettingsJumper;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.jalrovik.config.BuildFlags;
import com.jalrovik.traffic.TrafficStatsUtils;
import com.platform.usercenter.account.util.FontUtils;
import com.platform.usercenter.account.support.PressAnimHelper;
import com.jalrovik.common.TickTimer;
import com.jalrovik.common.UrlCodecUtils;
import com.jalrovik.device.BatteryUtils;
import com.jalrovik.device.SystemUpdateUtils;
import com.jalrovik.rs.StorageUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.jalrovik.thread.MainThreadHandler;
import com.jalrovik.statistics.StatisticsUtils;
import com.jalrovik.util.ToastUtil;
import com.jalrovik.util.DimenUtil;
import com.jalrovik.util.GridUtils;
import com.jalrovik.events.EventKeys;
import com.jalrovik.reddot.RedDotManager;
import com.heytap.nearx.dynamicui.DynamicLuaBridge;
import com.heytap.nearx.dynamicui.DynamicLuaMethod;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;
import com.heytap.nearx.dynamicui.internal.assist.utils.RapidThreadPool;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;
import com.heytap.nearx.dynamicui.internal.luajava.lua.RapidLuaCaller;
import com.heytap.nearx.dynamicui.uikit.view.recycleview.RapidNearRecyclerViewLocation;
import com.heytap.nearx.dynamicui.uikit.view.recycleview.RapidRecyclerViewAdapter;
import com.heytap.usercenter.accountsdk.AccountAgent;
import com.heytap.vip.sdk.storage.BsSpHelper;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.widget.banner.UcBanner;
import com.platform.usercenter.reddot.model.RedDotNode;
import com.platform.usercenter.reddot.model.RedDotState;
import com.platform.usercenter.vip.R;
import com.platform.usercenter.vip.ui.device.adapter.DeviceTrafficMangerAdapter;
import com.platform.usercenter.vip.ui.home.itemdecoration.SpacesItemDecoration;
import com.platform.usercenter.vip.ui.widget.CountDownView;
import com.platform.usercenter.vip.ui.widget.RedDotView;
import com.platform.usercenter.vip.utils.VIPConstant;
import com.platform.usercenter.vip.utils.DateUtils2;
import com.platform.usercenter.vip.utils.dynamicui.DyDiffCallBack;

import java.math.RoundingMode;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.luaj.vm2.LuaFunction;
import org.luaj.vm2.LuaTable;

/**
 * 供Lua调用的扩展方法
 */
@DynamicLuaBridge(className = "DyUtilMethod")
public class DyUtilMethod implements IDynamicLuaBridgeExecutor {
    /**
     * Inflated once by getEnterAnimator and reused for every startItemAnimIn call, so one animator
     * serves all items. Retargeting it cancels whatever item it was animating before.
     */
    private Animator enterAnimator;
    /**
     * Exit counterpart of enterAnimator, shared in the same way by startItemAnimOut.
     */
    private Animator exitAnimator;

    /**
     * Merges the Lua add and remove tables into the adapter's current rows and view names, swaps
     * in the merged lists, then rebinds the whole list with notifyDataSetChanged.
     */
    @DynamicLuaMethod
    public void refreshData(RapidNearRecyclerViewLocation rvLocatino, LuaTable addLuaTable, LuaTable removeLuaTable) {
        final RapidRecyclerViewAdapter rapidRecyclerViewAdapter = rvLocatino.getAdapter();
        List<Map<String, Var>> dataList = rapidRecyclerViewAdapter.getListData();
        List<String> viewNameList = rapidRecyclerViewAdapter.getListViewName();

        // DyDiffCallBack gets the current row data and view names together with both Lua tables,
        // and the merged lists are read back from it.
        final DyDiffCallBack callBackList = new DyDiffCallBack(viewNameList, dataList, addLuaTable, removeLuaTable);
        rapidRecyclerViewAdapter.setData(callBackList.getNewDatasList(), callBackList.getNewViewsList());
        rapidRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * 设置CountDownTextView 倒计时背景和颜色 大小
     */
    @DynamicLuaMethod
    public void setCountDownTextView(Context context, Object object, String bgRes, String textColorRes, int textSize) {
        // Only a CountDownView is changed. Both strings are color resource names resolved in the
        // "color" type, so an unknown name becomes id 0. An empty bgRes explicitly passes 0, while
        // an empty text color or a textSize of 0 leaves the current value alone.
        if (object instanceof CountDownView) {
            CountDownView tempView = (CountDownView) object;
            if (!TextUtils.isEmpty(bgRes)) {
                tempView.setTimeTvBackgroundRes(getColorResId(context, bgRes));
            } else {
                tempView.setTimeTvBackgroundRes(0);
            }
            if (!TextUtils.isEmpty(textColorRes)) {
                tempView.setTimeTvTextColorHex(context, getColorResId(context, textColorRes));
            }
            if (textSize != 0) {
                tempView.setTimeTvSize(textSize);
            }
        }
    }

    /**
     * 设置CountDownColonText 分隔符 背景和颜色 大小
     */
    @DynamicLuaMethod
    public void setCountDownColonTextView(Context context, Object object, String bgRes, String textColorRes, int textSize) {
        if (object instanceof CountDownView) {
            CountDownView tempView = (CountDownView) object;
            // Unlike setCountDownTextView, an empty bgRes leaves the colon background untouched
            // instead of passing 0.
            if (!TextUtils.isEmpty(bgRes)) {
                tempView.setColonTvBackgroundRes(getColorResId(context, bgRes));
            }
            if (!TextUtils.isEmpty(textColorRes)) {
                tempView.setColonTvTextColorHex(context, getColorResId(context, textColorRes));
            }
            if (textSize != 0) {
                tempView.setColonTvSize(textSize);
            }
        }
    }

    /**
     * 放大自定义View
     */
    @DynamicLuaMethod
    public void setViewWidthAndHeight(Context context, View object, int horizontalPadding, double ratio, int spanCount) {
        // horizontalPadding is the total side padding in dp. Example: a 1080 px screen with 24 dp
        // coming to 72 px leaves 1008 px; with spanCount 3 each item is 336 px wide, and ratio 1.5
        // gives a height of 224 px. spanCount must be non-zero, because integer division by zero
        // throws ArithmeticException.
        int overallXScroll = DimenUtil.getScreenWidth(context) - DimenUtil.dp2px(context, horizontalPadding);
        int itemWidth = overallXScroll / spanCount;
        ViewGroup.LayoutParams params = object.getLayoutParams();
        params.height = (int) (itemWidth / ratio);
        params.width = itemWidth;
        object.setLayoutParams(params);
    }

    /**
     * 按屏幕宽度、列数和比例设置图片高度
     */
    @DynamicLuaMethod
    public void adaptationImageView(ImageView imageView, int horizontalPadding, int spanCount, int ratio) {
        // The padding is subtracted after dividing by spanCount, so it counts per column. Example:
        // display 1080 px, spanCount 2, padding 48 px, ratio 2 gives (540 - 48) / 2 = 246 px. Any
        // previous layout params are replaced by new RelativeLayout params with width
        // MATCH_PARENT.
        int height = (DimenUtil.getDisplayWidth(AppContext.context) / spanCount
                - DimenUtil.dp2px(AppContext.context, horizontalPadding)) / ratio;
        imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * 是否是双封面设备
     */
    @DynamicLuaMethod
    public boolean isFoldPhoneDevice() {
        return TextUtils.equals(DeviceTypeUtils.getDeviceType(AppContext.context), "foldPhone");
    }

    /**
     * 是否是平板设备
     */
    @DynamicLuaMethod
    public boolean isPadScreen() {
        return DeviceTypeUtils.isPad(AppContext.context);
    }

    /**
     * 是否是大屏设备
     */
    @DynamicLuaMethod
    public boolean isLargeScreenDevice() {
        // Large screen means the device type string is either "foldPhone" or "pad". Any other
        // type, including an empty or unknown one, gives false.
        String deviceType = DeviceTypeUtils.getDeviceType(AppContext.context);
        return TextUtils.equals(deviceType, "foldPhone")
                || TextUtils.equals(deviceType, "pad");
    }

    /**
     * 栅格列数是否不少于12
     */
    @DynamicLuaMethod
    public boolean isGridLeast12() {
        return GridUtils.getGridColumns(AppContext.context) >= 12;
    }

    /**
     * 栅格列数是否不少于8
     */
    @DynamicLuaMethod
    public boolean isGridLeast8() {
        return GridUtils.getGridColumns(AppContext.context) >= 8;
    }

    /**
     * 是否是平板或折叠屏
     */
    @DynamicLuaMethod
    public boolean isFoldOrPadScreen() {
        // True for a pad, or when FoldUtils reports fold status "1". Both checks use the
        // application context, not a caller's context.
        return DeviceTypeUtils.isPad(AppContext.context)
                || TextUtils.equals("1", FoldUtils.getFoldStatus(AppContext.context));
    }

    /**
     * 是否是折叠屏
     */
    @DynamicLuaMethod
    public boolean isFoldScreen() {
        return TextUtils.equals("1", FoldUtils.getFoldStatus(AppContext.context));
    }

    /**
     * 横竖屏
     */
    @DynamicLuaMethod
    public boolean isHorizontalScreen(Context context) {
        // Only ORIENTATION_LANDSCAPE counts as horizontal, so portrait and undefined orientations
        // both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 是否在分屏状态
     */
    @RequiresApi(api = Build.VERSION_CODES.N)
    @DynamicLuaMethod
    public boolean isSpliteScreen(Context context) {
        // Only an Activity can report multi-window mode; any other Context, such as the
        // application context, yields false. isInMultiWindowMode needs API 24, hence the
        // RequiresApi annotation.
        boolean isSpliteWindow = false;
        if (context instanceof Activity) {
            isSpliteWindow = ((Activity) context).isInMultiWindowMode();
        }
        return isSpliteWindow;
    }

    @DynamicLuaMethod
    public boolean isLightStatus(Object context) {
        // The argument is cast without a check, so anything but a Context throws
        // ClassCastException.
        return DimenUtil.isLightStatus((Context) context);
    }

    /**
     * 是否已联网
     */
    @DynamicLuaMethod
    public boolean isConnectNet(Context context) {
        return NetworkUtils2.isNetworkConnected(AppContext.context);
    }

    /**
     * 跳转到系统设置/权限
     */
    @DynamicLuaMethod
    public void gotoSetting(Context context) {
        SettingsJumper.openAppSettings(context);
    }

    /**
     * 获取屏幕宽度
     */
    @DynamicLuaMethod
    public int getScreenWidth(Object context) {
        // A non-Context argument gives 0 instead of throwing, so Lua always receives a number.
        if (!(context instanceof Context)) return 0;
        return DimenUtil.getScreenWidth((Context) context);
    }

    /**
     * 判断字符串是否已经过url编码
     */
    @DynamicLuaMethod
    public boolean hasUrlEncoded(String url) {
        // Blank input is reported as not encoded before UrlCodecUtils is asked.
        if (StringUtils2.isBlank(url)) return false;
        return UrlCodecUtils.isEncoded(url);
    }

    /**
     * 判断是否存在指定的key
     */
    @DynamicLuaMethod
    public boolean isFileExist(String key) {
        // Looks the key up in RapidManager's file store. A file counts as present only when it has
        // at least one byte, so an empty file is treated the same as a missing one.
        if (TextUtils.isEmpty(key)) return false;
        byte[] fileByte = RapidManager.getInstance().getFileArray(key);
        return (fileByte != null && fileByte.length != 0);
    }

    /**
     * 根据string资源名获取字符串
     */
    @DynamicLuaMethod
    public String getString(Context context, String idName) {
        // A null context, an empty name or an unknown name (resource id 0) all give "" instead of
        // throwing.
        if (context == null || StringUtils2.isEmpty(idName)) return "";
        int resId = getStringResId(context, idName);
        if (resId == 0) return "";
        return context.getString(resId);
    }

    /**
     * 根据string资源名获取格式化字符串
     */
    @DynamicLuaMethod
    public String getString(Context context, String idName, String value) {
        if (context == null || StringUtils2.isEmpty(idName)) return "";
        int resId = getStringResId(context, idName);
        // As in the single-argument overload, an unknown name (resource id 0) returns "".
        if (resId == 0) return "";
        // The template is formatted with the single value in the default locale. A template with
        // two specifiers throws MissingFormatArgumentException, and %d against a string throws
        // IllegalFormatConversionException.
        return String.format(context.getString(resId), value);
    }

    /**
     * getIdentifier searches the context's own package and returns 0 when no resource has that
     * name. Both getString overloads and formatString rely on that 0 to return "".
     */
    public int getStringResId(Context context, String idName) {
        return context.getResources().getIdentifier(idName, "string", context.getPackageName());
    }

    /**
     * 根据 resname 转换字符串为格式化字符串
     * <p>
     * {"resourceName":"","param1":"","param1Type":"string/int","param2":""}
     */
    @DynamicLuaMethod
    public String formatString(Object object, String jsonStr) {
        // A non-Context argument, null or malformed JSON (logged), or an unknown resourceName all
        // return "". param1 is read as an int only when param1Type is exactly "int"; optInt also
        // converts numeric strings, so "param1":"5" becomes 5, and a missing or non-numeric value
        // becomes 0.
        if (!(object instanceof Context)) return "";
        Context context = (Context) object;
        String str = "";
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(jsonStr);
        } catch (Exception e) {
            Logger2.printStackTrace(e);
        }
        if (jsonObject != null) {
            String resourceName = jsonObject.optString("resourceName");
            int resId = getStringResId(context, resourceName);
            if (resId == 0) return str;
            Object param1;
            if ("int".equals(jsonObject.optString("param1Type"))) {
                param1 = jsonObject.optInt("param1");
            } else {
                param1 = jsonObject.optString("param1");
            }
            String param2 = jsonObject.optString("param2");
            // param2 is passed only when non-empty, so an empty string and a missing key both
            // format with param1 alone.
            if (!TextUtils.isEmpty(param2)) {
                str = String.format(context.getString(resId), param1, param2);
            } else {
                str = String.format(context.getString(resId), param1);
            }
        }
        return str;
    }

    /**
     * 按格式模板格式化数字
     */
    @DynamicLuaMethod
    public String formatCurrency(double number, String formatFormwork, String roundedFormatMode) {
        // The pattern is the DecimalFormat syntax, and an invalid one throws
        // IllegalArgumentException. Example with pattern "0" and 2.5: "half_up" and "ceiling" give
        // "3", "half_down" gives "2", and an unrecognised mode keeps DecimalFormat's default,
        // which also gives "2".
        DecimalFormat df = new DecimalFormat(formatFormwork);
        // The rounding mode is set only when a recognised name is given; otherwise DecimalFormat
        // keeps its own default.
        if (!StringUtils2.isEmpty(roundedFormatMode) && parseRoundingMode(roundedFormatMode) != null) {
            df.setRoundingMode(parseRoundingMode(roundedFormatMode));
        }
        return df.format(number);
    }

    /**
     * 设置字体
     */
    @DynamicLuaMethod
    public void setSansTypeface(Object data, boolean bold) {
        // Only a TextView is styled; FontUtils picks the sans typeface and applies bold when
        // asked.
        if (!(data instanceof TextView)) return;
        TextView tv = (TextView) data;
        FontUtils.setSansTypeface(tv, bold);
    }

    /**
     * Maps three lowercase names to RoundingMode and returns null for anything else;
     * formatCurrency reads that null as "keep the default". Switching on a null string throws
     * NullPointerException, so formatCurrency checks for an empty name first.
     */
    public RoundingMode parseRoundingMode(String roundedFormatMode) {
        RoundingMode roundingModel = null;
        switch (roundedFormatMode) {
            case "half_down":
                roundingModel = RoundingMode.HALF_DOWN;
                break;
            case "ceiling":
                roundingModel = RoundingMode.CEILING;
                break;
            case "half_up":
                roundingModel = RoundingMode.HALF_UP;
                break;
            default:
                break;
        }
        return roundingModel;
    }

    @DynamicLuaMethod
    public void setFontVariationSettings(TextView textView, int nVar) {
        // Sets the variable-font weight axis, e.g. nVar 500 becomes "'wght' 500". Below API 26 (O)
        // the call is skipped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            textView.setFontVariationSettings("'wght' " + nVar);
        }
    }

    /**
     * 高亮标题中匹配的文字
     */
    @DynamicLuaMethod
    public void matcherSearchTitle(TextView textView, String color, String title, String regex) {
        // Every regex match in the title gets the color span and a StyleSpan. Matching is
        // case-sensitive unless the pattern says otherwise, so "vip" highlights "vip" but not
        // "VIP". An invalid pattern throws PatternSyntaxException, and an unknown color string
        // makes Color.parseColor throw IllegalArgumentException.
        SpannableString spannable = new SpannableString(title);
        Matcher matcher = Pattern.compile(regex).matcher(spannable);
        int parseColor = Color.parseColor(color);
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            spannable.setSpan(new ForegroundColorSpan(parseColor), start, end, 33);
            spannable.setSpan(new StyleSpan(0), start, end, 33);
        }
        textView.setText(spannable);
    }

    /**
     * 添加Banner的动画效果
     *
     * @param bannerObj banner
     * @param listObj   list
     */
    @DynamicLuaMethod
    public void startAnimationBanner(Object bannerObj, Object listObj) {
        // Both arguments are type-checked here. The banner work is posted to the main executor, so
        // this can be called from a non-UI Lua thread.
        if (!(bannerObj instanceof UcBanner) || !(listObj instanceof List<?>)) return;
        final List<?> list = (List<?>) listObj;
        final UcBanner ucBanner = (UcBanner) bannerObj;
        ExecutorManager.getInstance().getMainExecutor().execute(() -> runBannerWithAnimation(ucBanner, list));

    }

    /**
     * The offscreen page limit equals the list size, so every page is kept alive. The order is
     * data update, delay, start, then the press animation on each child view of the banner. An
     * IllegalArgumentException from any step is logged and the remaining steps are skipped.
     */
    private static void runBannerWithAnimation(UcBanner ucBanner, List<?> list) {
        try {
            ucBanner.setOffscreenPageLimit(list.size());
            ucBanner.update(list);
            ucBanner.setDelayTime(5000);
            ucBanner.start();
            List<View> viewList = ucBanner.getChildViews();
            for (View view : viewList) {
                PressAnimHelper.setAnimation(view);
            }
        } catch (IllegalArgumentException e) {
            Logger2.logThrowable("DyUtilMethod", e);
        }
    }

    /**
     * 开始自动轮播
     *
     * @param bannerObj banner
     */
    @DynamicLuaMethod
    public void startAutoPlay(Object bannerObj) {
        // Runs on the main executor so the caller's thread does not matter.
        if (!(bannerObj instanceof UcBanner)) {
            return;
        }
        final UcBanner ucBanner = (UcBanner) bannerObj;
        ExecutorManager.getInstance().getMainExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ucBanner.startAutoPlay();
            }
        });
    }

    /**
     * 停止自动轮播
     *
     * @param bannerObj banner
     */
    @DynamicLuaMethod
    public void stopAutoPlay(Object bannerObj) {
        if (!(bannerObj instanceof UcBanner)) {
            return;
        }
        // stopBanner casts without its own check, relying on the instanceof test above.
        ExecutorManager.getInstance().getMainExecutor().execute(() -> stopBanner(bannerObj));
    }

    /**
     * 开始运行Banner轮询动效
     *
     * @param bannerObj 布局容器
     * @param listObj   数据
     */
    @DynamicLuaMethod
    public void startBanner(Object bannerObj, Object listObj) {
        // Same as startAnimationBanner, but without adding the press animation to the pages.
        if (!(bannerObj instanceof UcBanner) || !(listObj instanceof List<?>)) return;
        final List<?> list = (List<?>) listObj;
        final UcBanner ucBanner = (UcBanner) bannerObj;
        ExecutorManager.getInstance().getMainExecutor().execute(() -> runBanner(ucBanner, list));
    }

    /**
     * Follows the same steps as runBannerWithAnimation, and an IllegalArgumentException is logged
     * in the same way.
     */
    private static void runBanner(UcBanner ucBanner, List<?> list) {
        try {
            ucBanner.setOffscreenPageLimit(list.size());
            ucBanner.update(list);
            ucBanner.setDelayTime(5000);
            ucBanner.start();
        } catch (IllegalArgumentException e) {
            Logger2.logThrowable("DyUtilMethod", e);
        }
    }

    private static void stopBanner(Object bannerObj) {
        final UcBanner ucBanner = (UcBanner) bannerObj;
        ucBanner.stopAutoPlay();
    }

    /**
     * 重置所有Lua列表动效
     */
    @DynamicLuaMethod
    public void notifyAfterInflate(int position) {
        // Broadcasts the position as an Integer on KEY_AFTER_INFLATE. What happens next is up to
        // whoever observes that key.
        LiveEventBus.get(EventKeys.KEY_AFTER_INFLATE, Integer.class).post(position);
    }

    @DynamicLuaMethod
    public void setHeight(View view, int height) {
        // The height is given in dp and converted, e.g. 48 dp becomes 144 px at density 3. The
        // view's existing params must be MarginLayoutParams or the cast throws.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.height = DimenUtil.dp2px(AppContext.context, height);
        view.setLayoutParams(params);
    }

    @DynamicLuaMethod
    public void setRvMargin(RecyclerView view, int start, int end) {
        // Replaces the RecyclerView's params with new FrameLayout params that fill the parent both
        // ways, discarding earlier params. The start and end margins are converted from dp.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.setMarginStart(DimenUtil.dp2px(AppContext.context, start));
        lp.setMarginEnd(DimenUtil.dp2px(AppContext.context, end));
        view.setLayoutParams(lp);
    }

    @DynamicLuaMethod
    public void configRecyclerView(Object view) {
        // Fixed size lets the RecyclerView skip relayout of itself when adapter contents change.
        // The cache keeps up to 20 off-screen item views before they go back to the pool.
        if (view instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) view;
            rv.setHasFixedSize(true);
            rv.setItemViewCacheSize(20);
        }
    }

    @DynamicLuaMethod
    public void setStaggeredGridLayoutManager(RecyclerView view, int spanCount, int oriantation) {
        // oriantation is passed straight to StaggeredGridLayoutManager, so it must be that class's
        // HORIZONTAL or VERTICAL constant.
        view.setLayoutManager(new StaggeredGridLayoutManager(spanCount, oriantation));
    }

    @DynamicLuaMethod
    public void setHeader2Padding(View view, int height, int left, int top, int right, int bottom) {
        // The padding values are raw pixels while the height is converted from dp. The view must
        // be a direct RecyclerView item, or the cast to RecyclerView.LayoutParams throws.
        view.setPadding(left, top, right, bottom);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.height = DimenUtil.dp2px(AppContext.context, height);
        view.setLayoutParams(lp);
    }

    @DynamicLuaMethod
    public void setHeader2PaddingAndMargin(View view, int height, int left, int top, int right, int bottom, int marginStart, int marginEnd) {
        // As in setHeader2Padding, the padding is in raw pixels, while the height and both margins
        // are converted from dp.
        view.setPadding(left, top, right, bottom);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        lp.height = DimenUtil.dp2px(AppContext.context, height);
        lp.setMarginStart(DimenUtil.dp2px(AppContext.context, marginStart));
        lp.setMarginEnd(DimenUtil.dp2px(AppContext.context, marginEnd));
        view.setLayoutParams(lp);
    }

    @DynamicLuaMethod
    public void setFlags(Object data) {
        if (!(data instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) data;
        // setFlags replaces all of the paint's flags, so any flag set earlier is dropped and only
        // strike-through and anti-alias remain.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    }

    @DynamicLuaMethod
    public String replaceLastString(Context context, String src, String p2) {
        // Null or empty src or p2 returns "" rather than src. Only the final character is removed,
        // and only when the last occurrence of p2 starts at the last index. Example: src "a,b,"
        // with p2 "," gives lastIndex 3, the same as length - 1, so "a,b" is returned; with p2
        // "b," lastIndex is 2 and src comes back unchanged.
        if (context == null || StringUtils2.isEmpty(src) || StringUtils2.isEmpty(p2)) return "";
        int lastIndex = src.lastIndexOf(p2);
        if (lastIndex == src.length() - 1) {
            src = src.substring(0, src.length() - 1);
        }
        return src;
    }

    @DynamicLuaMethod
    public void setAnimation(Object data) {
        if (!(data instanceof View)) return;
        PressAnimHelper.setAnimation((View) data);
    }

    /**
     * 设置列表为横向布局
     *
     * @param view 布局容器
     */
    @DynamicLuaMethod
    public void setNormalLinearLayout(Object view, Context mContext) {
        // Only the Rapid RecyclerView type is handled; it gets a horizontal, non-reversed
        // LinearLayoutManager.
        if (view instanceof RapidNearRecyclerViewLocation) {
            RapidNearRecyclerViewLocation mRecyclerView = (RapidNearRecyclerViewLocation) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        }
    }

    /**
     * 设置列表为不能水平滚动的横向布局,终端设备布局
     *
     * @param view 布局容器
     */
    @DynamicLuaMethod
    public void setForbidLinearLayout(Object view, Context mContext) {
        // Items are still laid out in one horizontal row, but the overridden canScrollHorizontally
        // stops the user from scrolling it.
        if (view instanceof RapidNearRecyclerViewLocation) {
            RecyclerView mRecyclerView = (RecyclerView) view;
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    /**
                     * 是否开启列表水平滚动
                     */
                    return false;
                }
            });
        }
    }

    /**
     * 设置卡片背景色
     *
     * @param object 控件
     */
    @DynamicLuaMethod
    public void setCardBackgroundColor(Context mContext, Object object) {
        if (object instanceof CardView) {
            CardView mCardView = (CardView) object;
            // Always applies the same color resource; the object only decides whether anything
            // happens.
            mCardView.setCardBackgroundColor(mContext.getResources().getColor(R.color.ucvip_portal_fafafa_1affffff));
        }
    }

    /**
     * 开始倒计时
     *
     * @param view 倒计时控件
     */
    @DynamicLuaMethod
    public void startCountdown(Object view, String time) {
        // An empty time string is rejected before the type check, so nothing reaches
        // CountDownView, which parses the string itself.
        if (StringUtils2.isEmpty(time)) {
            return;
        }
        if (view instanceof CountDownView) {
            ((CountDownView) view).startCountDown(time);
        }
    }

    /**
     * 停止倒计时
     *
     * @param view 倒计时控件
     */
    @DynamicLuaMethod
    public void stopCountdown(Object view) {
        if (view instanceof CountDownView) {
            CountDownView mCountView = (CountDownView) view;
            mCountView.stopCountDown();
        }
    }

    /**
     * 扩展 addItemDecoration
     */
    @DynamicLuaMethod
    public void addItemDecoration(Object view, int leftRight, int topBottom, boolean isRow) {
        // All existing decorations are removed before one SpacesItemDecoration is added, so
        // repeated calls replace the spacing instead of stacking it. Both spacings are given in dp
        // and rounded to pixels.
        if (!(view instanceof RapidNearRecyclerViewLocation)) return;
        RapidNearRecyclerViewLocation itemView = (RapidNearRecyclerViewLocation) view;
        int decorationCount = itemView.getItemDecorationCount();
        if (decorationCount > 0) {
            for (int index = 0; index < decorationCount; index++) {
                // 从末尾移除，避免移除后下标越界
                itemView.removeItemDecorationAt(decorationCount - 1 - index);
            }
        }
        int leftRightValue = DimenUtil.dp2pxRounded(AppContext.context, leftRight);
        int topBottomValue = DimenUtil.dp2pxRounded(AppContext.context, topBottom);
        itemView.addItemDecoration(new SpacesItemDecoration(leftRightValue,
                topBottomValue, isRow));
    }

    /**
     * 换行布局item大小 动态扩展 addItemDecoration
     */
    @DynamicLuaMethod
    public void addDynamicItemDecoration(Object view, int leftRight, int spanCount, boolean isRow) {
        if (!(view instanceof RapidNearRecyclerViewLocation)) return;
        final RapidNearRecyclerViewLocation itemView = (RapidNearRecyclerViewLocation) view;
        // Posting to the view defers the work until after layout, when the RecyclerView and its
        // first child have real widths.
        itemView.post(() -> applyItemSpacing(itemView, leftRight, spanCount, view, isRow));
    }

    /**
     * Derives the gap from measured sizes, treating every item as wide as the first child.
     * Example: RecyclerView 1000 px, padding 40 px, child 300 px, spanCount 3 leaves 1000 - 40 -
     * 900 = 60 px over 2 gaps, i.e. 30 px. One pixel is then subtracted, giving 29 px, which is
     * converted to dp. spanCount must be at least 2, because spanCount 1 divides by zero.
     */
    private void applyItemSpacing(RapidNearRecyclerViewLocation itemView, int leftRight, int spanCount, Object view, boolean isRow) {
        RecyclerView.LayoutManager layoutManager = itemView.getLayoutManager();
        if (layoutManager != null) {
            View child = layoutManager.getChildAt(0);
            // Before the first layout there are no children, so no decoration is added.
            if (child == null) return;
            int paddingHorizontal = 0;
            if (leftRight > 0) {
                paddingHorizontal = DimenUtil.dp2px(AppContext.context, leftRight);
            }
            int overallXScroll = itemView.getWidth() - paddingHorizontal;
            int availableSpace = overallXScroll - child.getWidth() * spanCount;
            int spaceCount = spanCount - 1;
            int horizontalMargin = availableSpace / spaceCount;
            int offset = 1;
            int adjustedSpacing = horizontalMargin - offset;
            // The same view object goes back through addItemDecoration, which clears earlier
            // decorations, so running this again after a resize replaces the spacing.
            addItemDecoration(view, DimenUtil.px2dp(AppContext.context, adjustedSpacing), 0, isRow);
        }
    }

    /**
     * 添加布局
     */
    @DynamicLuaMethod
    public void addChildView(Object parentView, Object childView) {
        // Each child gets weight 1 and an 8 dp right margin, including the last child. Only
        // LinearLayout parents and View children are accepted.
        if (!(parentView instanceof LinearLayout)) return;
        if (!(childView instanceof View)) return;
        final LinearLayout parent = (LinearLayout) parentView;
        final View view = (View) childView;
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.rightMargin = DimenUtil.dp2px(AppContext.context, 8f);
        params.weight = 1f;
        view.setLayoutParams(params);
        parent.addView(view);
    }

    /**
     * 清空布局
     */
    @DynamicLuaMethod
    public void clearView(Object view) {
        // Pairs with addChildView: all children are removed so the row can be rebuilt. Any
        // non-LinearLayout argument is ignored.
        if (view instanceof LinearLayout) {
            ((LinearLayout) view).removeAllViews();
        }
    }

    /**
     * 切换控件背景色
     */
    @DynamicLuaMethod
    public void setViewBackgroundColor(View viewGroup, String resId) {
        // Looks up a color resource by name. An unknown name gives id 0, and getColor then throws
        // Resources.NotFoundException.
        final int drawableResourceId = viewGroup.getContext().getResources().getIdentifier(resId, "color", viewGroup.getContext().getPackageName());
        viewGroup.setBackgroundColor(viewGroup.getContext().getColor(drawableResourceId));
    }

    /**
     * 动态获取资源id
     */
    @DynamicLuaMethod
    public int getResourcesId(Context context, String resId, String type) {
        // Generic name lookup in the context's own package; returns 0 when no resource of that
        // type and name exists.
        return context.getResources().getIdentifier(resId, type, context.getPackageName());
    }

    /**
     * Color lookup used by both countdown setters; 0 means the name was not found.
     */
    private int getColorResId(Context context, String resId) {
        return context.getResources().getIdentifier(resId, "color", context.getPackageName());
    }

    /**
     * 发送签到页跳转事件
     */
    @DynamicLuaMethod
    public void notifySignVipData(Object context) {
        // Does not start anything itself. It builds an intent limited to this app's package, picks
        // the action through VIPConstant.isGreen, serializes it with toUri(URI_INTENT_SCHEME),
        // wraps it in a NATIVE LinkInfo and posts it on KEY_LINK_INFO for the navigation observer.
        if (!(context instanceof Context)) return;
        Context mContext = (Context) context;
        Intent intent = new Intent();
        intent.setPackage(mContext.getPackageName());
        if (VIPConstant.isGreen()) {
            intent.setAction(VIPConstant.getCreditsSign());
        } else {
            intent.setAction("com.usercenter.action.activity.credits.sign");
        }
        String uri = intent.toUri(Intent.URI_INTENT_SCHEME);
        LinkInfo linkInfo = new LinkInfo.Builder()
                .setFrom(AppInfoUtil2.getAppPackageName(mContext))
                .setLinkUrl(uri)
                .setLinkType("NATIVE")
                .build();
        LiveEventBus.get(EventKeys.KEY_LINK_INFO, LinkInfo.class)
                .post(linkInfo);
    }

    /**
     * 过滤某些字符串
     */
    @DynamicLuaMethod
    public String replace(String data, String target, String replacement) {
        // Empty data gives "". Every occurrence is replaced, e.g. ("a-b-c", "-", "") gives "abc".
        // A null target throws from contains.
        String newStr = data;
        if (StringUtils2.isEmpty(newStr)) return "";
        if (data.contains(target)) {
            newStr = data.replace(target, replacement);
        }
        return newStr;
    }

    /**
     * 过滤某些字符串且自带空格
     */
    @DynamicLuaMethod
    public String replaceString(String data, String target, String replacement) {
        // A space is appended to every replacement, e.g. ("a-b", "-", "x") gives "ax b".
        String newStr = data;
        if (StringUtils2.isEmpty(newStr)) return "";
        if (data.contains(target)) {
            newStr = data.replace(target, replacement + " ");
        }
        return newStr;
    }

    /**
     * 获取应用名称
     */
    @DynamicLuaMethod
    public String getAppName(Object context) {
        // Reads the label of this app's own package through AppInfoUtil2.
        if (!(context instanceof Context)) return "";
        Context mContext = (Context) context;
        return AppInfoUtil2.getAppName(mContext, mContext.getPackageName());
    }

    /**
     * 发送取消事件以恢复item状态
     */
    @DynamicLuaMethod
    public void rvHideChanged(Object object) {
        // Dispatches a synthetic ACTION_CANCEL at (0, 0) with equal down and event times. This
        // ends any press or gesture the RecyclerView or its items are tracking.
        if (object instanceof RecyclerView) {
            final RecyclerView recyclerView = (RecyclerView) object;
            final long uptimeMillis = SystemClock.uptimeMillis();
            final MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            recyclerView.dispatchTouchEvent(cancelEvent);
        }
    }

    /**
     * 按格式解析时间字符串为毫秒值
     */
    @DynamicLuaMethod
    public long dateFormat(String form, String timeStr) {
        // A string that does not match the pattern returns 0, which looks the same as the epoch
        // instant.
        long eventTime = 0L;
        try {
            eventTime = DateUtils2.parseTime(form, timeStr);
        } catch (ParseException ignore) {
            // Ignore
        }
        return eventTime;
    }

    /**
     * 添加计时器
     */
    @DynamicLuaMethod
    public void addTimerLuaFunction(int index, LuaFunction function) {
        // Does nothing until startTimer has created the timer. A function registered at an
        // existing index replaces the previous one.
        if (timer != null) {
            this.timer.putLuaFunction(index, function);
        }
    }

    /**
     * 开启计时器
     */
    @DynamicLuaMethod
    public void startTimer(Context context, int index, long countDownInterval, long period, final LuaFunction function) {
        // The first call creates the timer, registers the function and observes the activity;
        // context must be an AppCompatActivity or the cast throws. Later calls ignore the interval
        // and period, cancel the timer, register the function and restart it from the beginning. A
        // lifecycle observer added to an already resumed activity is sent the catch-up events up
        // to onResume, which starts the timer on the first call.
        if (timer == null) {
            Logger2.info("DyUtilMethod", "create timer");
            // Integer.MAX_VALUE milliseconds is about 24.8 days, so the timer effectively runs
            // until it is cancelled.
            timer = new LuaTimer(Integer.MAX_VALUE, countDownInterval, period);
            addTimerLuaFunction(index, function);
            final AppCompatActivity activity = (AppCompatActivity) context;
            activity.getLifecycle().addObserver(new DefaultLifecycleObserver() {
                @Override
                public void onDestroy(@NonNull LifecycleOwner owner) {
                    // The observer removes itself and drops the timer, so a later startTimer
                    // builds a fresh timer and observer. onPause has already cancelled ticking
                    // before onDestroy is reached.
                    activity.getLifecycle().removeObserver(this);
                    if (timer != null) {
                        timer.clearLuaFunctions();
                        timer = null;
                    }
                }

                @Override
                public void onPause(@NonNull LifecycleOwner owner) {
                    // Stops ticking while the activity is not in the foreground.
                    if (timer != null) {
                        timer.cancel();
                    }
                }

                @Override
                public void onResume(@NonNull LifecycleOwner owner) {
                    if (timer != null) {
                        // Cancelling first means a timer that is already running is restarted, not
                        // started a second time.
                        timer.cancel();
                        timer.start();
                    }
                }
            });
        } else {
            this.timer.cancel();
            addTimerLuaFunction(index, function);
            this.timer.start();
        }
    }

    /**
     * 停止计时器
     */
    @DynamicLuaMethod
    public void cancelTimer() {
        // Clears, cancels and drops the timer. Any lifecycle observer from startTimer stays
        // registered, but its callbacks do nothing while timer is null.
        if (timer != null) {
            this.timer.clearLuaFunctions();
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * One timer per DyUtilMethod instance, shared by every index that startTimer or
     * addTimerLuaFunction registers.
     */
    private LuaTimer timer;

    /**
     * A TickTimer that calls one registered Lua function per tick, rotating through the slots.
     */
    private static class LuaTimer extends TickTimer {
        /**
         * Maps slot index to the Lua function that runs on that slot's tick.
         */
        private final WeakHashMap<Integer, LuaFunction> luaFunctions = new WeakHashMap<>();
        /**
         * Slot that ran on the last tick; 0 before the first tick.
         */
        private int tickIndex = 0;

        public LuaTimer(long millisInFuture, long countDownInterval, long period) {
            super(countDownInterval, millisInFuture, period);
        }

        @Override
        public void onFinish() {

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The slot advances by one and wraps to 1 after luaFunctions.size(), so indices are
            // expected to be 1..n. Example: slots 1, 2 and 3 run 1, 2, 3, 1, and so on. If slots 0
            // and 1 are registered, the size is 2, ticks visit 1 and 2, slot 0 never runs and the
            // second tick of each round does nothing.
            tickIndex += 1;
            if (tickIndex == luaFunctions.size() + 1) {
                tickIndex = 1;
            }
            LuaFunction function = luaFunctions.get(tickIndex);
            if (function != null) {
                RapidLuaCaller.getInstance().call(function);
            }
        }

        /**
         * Put replaces a function already at the same index; the size is logged after each put.
         */
        public void putLuaFunction(int index, LuaFunction luaFunction) {
            luaFunctions.put(index, luaFunction);
            Logger2.info("DyUtilMethod", "funMaps.size:" + luaFunctions.size());
        }

        public void clearLuaFunctions() {
            luaFunctions.clear();
        }
    }


    /**
     * 红点显示和隐藏
     */
    @DynamicLuaMethod
    public boolean isShowLanternRedDot(Context context, String gachaMachineId, final LuaFunction function) {
        // The result is both returned and passed to the optional callback. It is false when logged
        // out or when the id is empty. It is true when no click has been stored (value 0) or when
        // the last click is more than 90 days old.
        boolean isShowRedDot = false;
        if (!AccountAgent.isLogin(context, "")) {
            if (function != null) {
                RapidLuaCaller.getInstance().call(function, isShowRedDot);
            }
            return isShowRedDot;
        }

        if (TextUtils.isEmpty(gachaMachineId)) {
            if (function != null) {
                RapidLuaCaller.getInstance().call(function, isShowRedDot);
            }
            return isShowRedDot;
        }
        // The click time is stored per machine under the base key plus the id; 0 is the default
        // and means never clicked.
        long spClickTime = (Long) BsSpHelper.getSpValue(context, "key_lantern_red_dot_time" + gachaMachineId, 0L, Long.TYPE);

        long currentTime = System.currentTimeMillis();
        if (spClickTime == 0) {
            isShowRedDot = true;
            if (function != null) {
                RapidLuaCaller.getInstance().call(function, isShowRedDot);
            }
            return isShowRedDot;
        }

        // 90 * 24 * 60 * 60 * 1000L is 7,776,000,000 ms, and the L suffix keeps the product in
        // long because it exceeds the int range. Example: a click 100 days ago is 8,640,000,000 ms
        // old, so the dot shows; exactly 90 days does not, since the test is strictly greater.
        if (currentTime - spClickTime > 90 * 24 * 60 * 60 * 1000L) {
            isShowRedDot = true;
        }
        if (function != null) {
            RapidLuaCaller.getInstance().call(function, isShowRedDot);
        }
        return isShowRedDot;
    }

    /**
     * 红点点击保存记录
     */
    @DynamicLuaMethod
    public void clickLanternRedDot(Context context, String gachaMachineId) {
        // Stores the current time under the same per-id key that isShowLanternRedDot reads, hiding
        // the dot for the next 90 days.
        BsSpHelper.setSpValue(context, "key_lantern_red_dot_time" + gachaMachineId, System.currentTimeMillis());
    }

    /**
     * 是否显示红点
     */
    @DynamicLuaMethod
    public void showLanternRedDot(Context context, FrameLayout lantern_red_dot, String gachaMachineId, boolean isLogin) {
        // The caller's isLogin gates first, and isShowLanternRedDot then checks login again
        // itself. The null callback means only the return value is used.
        if (isLogin) {
            if (isShowLanternRedDot(context, gachaMachineId, null)) {
                lantern_red_dot.setVisibility(View.VISIBLE);
            } else {
                lantern_red_dot.setVisibility(View.GONE);
            }
        } else {
            lantern_red_dot.setVisibility(View.GONE);
        }

    }

    @DynamicLuaMethod
    public boolean getDeviceCta(Context context) {
        // Reads the "key_device_cta" flag, defaulting to false when it has never been stored.
        return (Boolean) BsSpHelper.getSpValue(context, "key_device_cta", false, Boolean.TYPE);
    }

    @DynamicLuaMethod
    public int getIntSp(String key) {
        // These typed preference reads return 0, false, "" or 0L when the key is absent; the
        // Object from BsSpHelper is cast to the requested type.
        return (Integer) BsSpHelper.getSpValue(AppContext.context, key, 0, Integer.TYPE);
    }

    @DynamicLuaMethod
    public boolean getBooleanSp(String key) {
        return (Boolean) BsSpHelper.getSpValue(AppContext.context, key, false, Boolean.TYPE);
    }

    @DynamicLuaMethod
    public String getStringSp(String key) {
        return (String) BsSpHelper.getSpValue(AppContext.context, key, "", String.class);
    }

    @DynamicLuaMethod
    public long getLongSp(String key) {
        return (Long) BsSpHelper.getSpValue(AppContext.context, key, 0L, Long.TYPE);
    }

    @DynamicLuaMethod
    public void setSpValue(String key, Object value) {
        // How the value is stored depends on its runtime type, as BsSpHelper handles it.
        BsSpHelper.setSpValue(AppContext.context, key, value);
    }

    @DynamicLuaMethod
    public long getCurrentTime() {
        return System.currentTimeMillis();
    }

    @DynamicLuaMethod
    public boolean isGridLayoutManager(RecyclerView.LayoutManager layoutManager) {
        // StaggeredGridLayoutManager does not extend GridLayoutManager, so it yields false here.
        return (layoutManager instanceof GridLayoutManager);
    }

    @DynamicLuaMethod
    public boolean getIsLogin() {
        return AccountAgent.isLogin(AppContext.context, ""); // 判断是否登录
    }

    @DynamicLuaMethod
    public String getSessionId() {
        // Produces a fresh random UUID as 32 lowercase hex characters with the dashes removed.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    @DynamicLuaMethod
    public boolean isExp() {
        return BuildFlags.IS_EXP;
    }

    @DynamicLuaMethod
    public String getAccountName() {
        // A null or empty user name is normalised to "", so Lua never receives null.
        String result = AccountAgent.getAccountResult(AppContext.context, "").getOldUserName();

        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return "";
    }

    @DynamicLuaMethod
    public String getAccountAvatarImg() {
        // A null or empty avatar is normalised to "", matching getAccountName.
        String result = AccountAgent.getAccountResult(AppContext.context, "").getAvatar();

        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return "";
    }


    @DynamicLuaMethod
    public void calcRecycleViewItemWidth(int horizontalPadding, int spaceBetweenItem, int spanCount, final LuaFunction function) {
        // The width goes back through the callback in dp. Example at density 3: display 1080 px,
        // padding 32 dp (96 px), gap 8 dp (24 px), spanCount 3 give (1080 - 96 - 2 * 24) / 3 = 312
        // px, which is 104 dp. Gaps are skipped when spanCount is 1 or less, and spanCount 0
        // divides by zero.
        int paddingHorizontal = 0;
        if (horizontalPadding > 0) {
            paddingHorizontal = DimenUtil.dp2px(AppContext.context, horizontalPadding);
        }

        int spaceBetweenItemHorizontal = 0;
        if (spaceBetweenItem > 0 && spanCount > 1) {
            spaceBetweenItemHorizontal = (spanCount - 1) * DimenUtil.dp2px(AppContext.context, spaceBetweenItem);
        }

        int cardItemWidth = (DimenUtil.getDisplayWidth(AppContext.context) - paddingHorizontal - spaceBetweenItemHorizontal) / spanCount;
        cardItemWidth = DimenUtil.px2dp(AppContext.context, cardItemWidth);
        RapidLuaCaller.getInstance().call(function, cardItemWidth);
    }

    @DynamicLuaMethod
    public void redDotClick(final Object view) {
        // The report is sent on every call: with the view's node and text for a RedDotView, with
        // the id and empty text for a String, and with both empty for any other type. A RedDotView
        // only marks its node clicked when tapped later; a String id is marked clicked at once.
        String nodeId = "";
        String text = "";
        //view 回传 redDotView
        if (view instanceof RedDotView) {
            final RedDotView redDotView = (RedDotView) view;
            nodeId = redDotView.getNodeId();
            text = String.valueOf(redDotView.getText());
            final String clickNodeId = nodeId;
            // setOnClickListener replaces any earlier click listener and makes the view clickable
            // again, undoing the setClickable(false) done in exposeRedDot.
            redDotView.setOnClickListener(v -> reportRedDotClick(clickNodeId, v));
        } else if (view instanceof String) {
            //view 回传 nodeId
            nodeId = (String) view;
            RedDotManager.getInstance().clickNode(nodeId);
        }
        StatisticsUtils.report("red_point_btn", "click", nodeId, text);
    }

    private static void reportRedDotClick(String nodeId, View v) {
        RedDotManager.getInstance().clickNode(nodeId);
    }

    @DynamicLuaMethod
    public void bindRedDot(final Context context, TextView textView, String nodeId, int rightDrawableW, int rightDrawableH) {
        // context must be a LifecycleOwner. LiveData drops the observer when that lifecycle is
        // destroyed, but each call adds another observer, and the exposure is reported on every
        // call.
        if (context == null || textView == null || TextUtils.isEmpty(nodeId)) {
            return;
        }

        RedDotManager.getInstance()
                .getNodeLiveData(nodeId)
                .observe((LifecycleOwner) context, redDotNode -> updateRedDotDrawable(context, rightDrawableW, rightDrawableH, textView, redDotNode));

        StatisticsUtils.report("red_point_exposure", "view", nodeId, String.valueOf(textView.getText()));
    }

    private static void updateRedDotDrawable(Context context, int rightDrawableW, int rightDrawableH, TextView textView, RedDotNode redDotNode) {
        // The dot is shown only for the SHOWED state; a null node or any other state clears all
        // compound drawables.
        if (redDotNode == null || redDotNode.redDotState.ordinal() != RedDotState.SHOWED.ordinal()) {
            textView.setCompoundDrawables(null, null, null, null);
            return;
        }
        Drawable drawable = context.getResources().getDrawable(R.drawable.ucvip_portal_shape_reddot_circle_bg);

        int rectW = DimenUtil.dp2px(context, rightDrawableW);
        int rectH = DimenUtil.dp2px(context, rightDrawableH);

        // rightDrawableW and rightDrawableH shift the dot's top-left corner; they do not size it.
        // The size comes from the drawable's minimum width and height. Example at density 3: 4 dp
        // and 2 dp place the dot at (12, 6).
        drawable.setBounds(rectW, rectH, rectW + drawable.getMinimumWidth(), rectH + drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, null, drawable, null);
    }
    
    @DynamicLuaMethod
    public void bindNode(final Object view, String nodeId, final Context context) {
        // An empty id or a non-RedDotView is ignored. The binding is moved to the main thread so
        // Lua may call this from any thread.
        if (StringUtils2.isEmpty(nodeId)) {
            return;
        }
        if (view instanceof RedDotView) {
            MainThreadHandler.runOnMainThread(() -> exposeRedDot(view, nodeId, context));
        }
    }

    /**
     * Binds the node to the context's lifecycle, so context must be a LifecycleOwner. Making the
     * view non-clickable lets taps fall through to its parent, and the exposure is reported with
     * the bound node id and text.
     */
    private static void exposeRedDot(Object view, String nodeId, Context context) {
        RedDotView redDotView = (RedDotView) view;
        redDotView.bindNodeIdToLifecycle(nodeId, (LifecycleOwner) context);
        redDotView.setClickable(false);
        StatisticsUtils.report("red_point_exposure", "view", redDotView.getNodeId(), String.valueOf(redDotView.getText()));
    }

    @DynamicLuaMethod
    public String encodeUrlParam(String str) {
        // Blank input, including null, is returned unchanged. This is form encoding, so "a b&c"
        // becomes "a+b%26c". An encoding failure is logged and the original string returned.
        if (StringUtils2.isBlank(str)) return str;
        try {
            return URLEncoder.encode(str, StandardCharsets.UTF_8.toString());
        } catch (Exception e) {
            Logger2.printStackTrace(e);
            return str;
        }
    }

    @DynamicLuaMethod
    public String decodeUrlParam(String str) {
        // "+" decodes to a space. A malformed escape such as "%zz" makes URLDecoder throw
        // IllegalArgumentException, which is caught, so the original string comes back.
        if (StringUtils2.isBlank(str)) return str;
        try {
            return URLDecoder.decode(str, StandardCharsets.UTF_8.toString());
        } catch (Exception e) {
            Logger2.printStackTrace(e);
            return str;
        }
    }

    @DynamicLuaMethod
    public void postLiveEventBus(String key, Object jsonParams) {
        // Any object can be posted under a script-chosen key; it reaches every observer of that
        // key, including those registered by setLiveEventBus.
        LiveEventBus.get(key).post(jsonParams);
    }

    @DynamicLuaMethod
    public void setLiveEventBus(String key, Context context, final LuaFunction function) {
        if (context instanceof LifecycleOwner) {
            // Each call adds another observer that lives as long as the context's lifecycle. The
            // posted value is not forwarded: the function is called with no arguments. A context
            // that is not a LifecycleOwner registers nothing.
            LiveEventBus.get(key).observe((LifecycleOwner) context, new Observer<Object>() {
                @Override
                public void onChanged(Object o) {
                    RapidLuaCaller.getInstance().call(function);
                }
            });
        }
    }

    @DynamicLuaMethod
    public String getFileContent(String source) {
        // A missing or empty file gives "", and the bytes are read as UTF-8 text.
        if (TextUtils.isEmpty(source)) {
            return "";
        }
        byte[] bytes = RapidManager.getInstance().getFileArray(source);
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    @DynamicLuaMethod
    public void logD(String tag, String msg) {
        // Every script log tag gets a "dy_" prefix, e.g. "home" becomes "dy_home"; the other three
        // levels do the same.
        Logger2.debug("dy_" + tag, msg);
    }

    @DynamicLuaMethod
    public void logE(String tag, String msg) {
        Logger2.error("dy_" + tag, msg);
    }

    @DynamicLuaMethod
    public void logI(String tag, String msg) {
        Logger2.info("dy_" + tag, msg);
    }

    @DynamicLuaMethod
    public void logW(String tag, String msg) {
        Logger2.warn("dy_" + tag, msg);
    }

    /**
     * lua线程切换
     */
    @DynamicLuaMethod
    public void postUI(final LuaFunction function) {
        // A delay of 0 still posts the call, so it runs after the current UI message instead of
        // synchronously.
        postUIDelay(function, 0L);
    }

    /**
     * lua线程切换
     */
    @DynamicLuaMethod
    public void postUIDelay(final LuaFunction function, long delayMillis) {
        // A null function is ignored; otherwise the function runs on the UI thread after
        // delayMillis.
        if (function == null) return;
        HandlerUtils.postToUIThread(() -> callLuaOnUi(function), delayMillis);
    }

    private static void callLuaOnUi(LuaFunction function) {
        RapidLuaCaller.getInstance().call(function);
    }

    /**
     * lua线程切换
     */
    @DynamicLuaMethod
    public void postIO(final LuaFunction function) {
        // A delay of 0 still queues the call on RapidThreadPool instead of running it on the
        // caller's thread.
        postIODelay(function, 0L);
    }

    /**
     * lua线程切换
     */
    @DynamicLuaMethod
    public void postIODelay(final LuaFunction function, long delayMillis) {
        if (function == null) return;
        RapidThreadPool.get().execute(() -> callLuaOnIo(function), delayMillis);
    }

    private static void callLuaOnIo(LuaFunction function) {
        RapidLuaCaller.getInstance().call(function);
    }

    /**
     * 获取本月移动数据总流量
     */
    @DynamicLuaMethod
    public void getTotalMobileBytesCurrMonth(final LuaFunction function) {
        if (function == null) return;
        // The traffic query runs on the IO executor, and fetchTrafficThenCall hops back to the
        // main executor to call Lua.
        ExecutorManager.getInstance().getIoExecutor().execute(() -> fetchTrafficThenCall(function));
    }

    private static void fetchTrafficThenCall(final LuaFunction function) {
        long bytes = 0L;
        // Below API 23 the query is skipped and a formatted 0 is still delivered.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            TrafficStatsUtils stats = new TrafficStatsUtils(AppContext.context);
            bytes = stats.getTotalMobileBytesCurrMonth();
        }
        final String totalFlow = DeviceTrafficMangerAdapter.formatFlow(bytes);
        ExecutorManager.getInstance().getMainExecutor().execute(() -> callLuaWithString(function, totalFlow));
    }

    private static void callLuaWithString(LuaFunction function, String value) {
        RapidLuaCaller.getInstance().call(function, value);
    }

    /**
     * 获取设备提醒文案
     */
    @DynamicLuaMethod
    public void getDeviceDesc(Context context, final LuaFunction function) {

        // Only the first matching case is reported, in this order: battery under 10%, free storage
        // under 20%, a pending system update, then the default message. Example: battery at 45%
        // with 15% storage free yields the storage message. The battery case passes an extra null
        // argument to the function.
        int percent = BatteryUtils.getBatteryPercent(context);

        if (percent < 10) {
            Logger2.info("DyUtilMethod", "low battery, percent is  " + percent);
            String desc = context.getString(R.string.ucvip_portal_device_remind_battery);
            RapidLuaCaller.getInstance().call(function, desc, null);
            return;
        }

        double remainPercent = StorageUtils.getStorageInfo().getRemainPercent();
        if (remainPercent < 20) {
            Logger2.info("DyUtilMethod", "storage not enough, remainPercent is  " + remainPercent);
            String desc = context.getString(R.string.ucvip_portal_device_remind_storage);
            RapidLuaCaller.getInstance().call(function, desc);
            return;
        }

        boolean isUpdate = SystemUpdateUtils.hasNewVersion(context);
        if (isUpdate) {
            Logger2.info("DyUtilMethod", "has new version, isUpdate is  " + isUpdate);
            String desc = context.getString(R.string.ucvip_portal_device_remind_system);
            RapidLuaCaller.getInstance().call(function, desc);
            return;
        }

        String defaultDesc = context.getString(R.string.ucvip_portal_device_remind_last);
        Logger2.info("DyUtilMethod", "defaultDesc is  " + defaultDesc);
        RapidLuaCaller.getInstance().call(function, defaultDesc);
    }

    @DynamicLuaMethod
    public void startItemAnimIn(Context context, Object view) {
        if (!(view instanceof View)) {
            return;
        }
        // Cancelling the shared animator stops any item it was still animating, which keeps its
        // current values, before retargeting and starting it on this view.
        Animator animator = getEnterAnimator(context);
        animator.cancel();
        animator.setTarget((View) view);
        animator.start();
    }

    @DynamicLuaMethod
    public void startItemAnimOut(Context context, Object view) {
        if (!(view instanceof View)) {
            return;
        }
        // Same flow as startItemAnimIn, using the shared exit animator.
        Animator animator = getExitAnimator(context);
        animator.cancel();
        animator.setTarget((View) view);
        animator.start();
    }

    /**
     * Inflated with the context from the first call, given a cubic Bézier interpolator, and then
     * kept for every later call.
     */
    private Animator getEnterAnimator(Context context) {
        if (enterAnimator == null) {
            enterAnimator = AnimatorInflater.loadAnimator(context, R.animator.ucvip_portal_dy_ui_item_anim_in);
            enterAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
        }
        return enterAnimator;
    }

    /**
     * Built the same way as the enter animator, with the same interpolator.
     */
    private Animator getExitAnimator(Context context) {
        if (exitAnimator == null) {
            exitAnimator = AnimatorInflater.loadAnimator(context, R.animator.ucvip_portal_dy_ui_item_anim_out);
            exitAnimator.setInterpolator(new PathInterpolator(0.3f, 0f, 0.1f, 1f));
        }
        return exitAnimator;
    }

    @DynamicLuaMethod
    public void toast(Context context, String idName) {
        // The text comes from getString, so an unknown name shows an empty toast; the toast itself
        // uses the application context.
        ToastUtil.showToast(AppContext.context, getString(context, idName));
    }
}
