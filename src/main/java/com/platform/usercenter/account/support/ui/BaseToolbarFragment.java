/*
 * Base fragment that inflates a toolbar page layout, makes its toolbar the host activity's support
 * action bar and places a subclass-chosen content layout inside a ConstraintLayout container.
 * onCreateView reads the overridable hooks (layout, content resource, status bar and padding
 * flags) and builds the view in a fixed order. When top padding is requested, the content is
 * pushed below the app bar by the bar's measured height, set from a draw listener on Android Q and
 * later or from one posted task before that. The menu setters clear the toolbar menu and inflate
 * the subclass's menu resources again. Every lifecycle override first reports to FragmentInjector.
 */
package com.platform.usercenter.account.support.ui;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.ActionBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.jalrovik.app.AppInfoUtil;
import com.jalrovik.log.LogUtil;
import com.jalrovik.ui.DisplayUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.platform.usercenter.account.base.R;
import com.platform.usercenter.account.support.TranslucentBarUtil;
import com.platform.usercenter.account.support.webview.IProcessStatus;
import com.platform.usercenter.account.uws.widget.UwsNetStatusErrorView;
import com.platform.usercenter.tracker.inject.FragmentInjector;

public abstract class BaseToolbarFragment extends BaseCommonFragment
        implements IProcessStatus {
    /**
     * Default tag base; subclasses may assign their own name before getFragmentTag is called.
     */
    protected String fragmentTag = BaseToolbarFragment.class.getSimpleName();
    /**
     * 布局的rootiew
     */
    protected View mRootView;
    public NearToolbar mToolbar;
    protected BaseCommonActivity mActivity;
    protected ConstraintLayout mContentLayout;// content layout
    protected NearAppBarLayout mColorAppBarLayout; //app bar layout容器
    protected View mDivider;
    public View statusBar;

    public UwsNetStatusErrorView mErrorView;

    /**
     * Kept in a field only so onDestroyView can remove it; set only when needPaddingTop is true on
     * Android Q or later.
     */
    private ViewTreeObserver.OnDrawListener mAppBarDrawListener;

    /**
     * The identity hash makes two instances of one class get different tags, e.g.
     * "BaseToolbarFragment" followed by 12345678.
     */
    public String getFragmentTag() {
        return fragmentTag + hashCode();
    }

    protected int getLayout() {
        return R.layout.ac_usercenter_ui_activity_fragment_toolbar;
    }


    /**
     * Zero means no content view is inflated into the container.
     */
    protected int getContentResource() {
        return 0;
    }

    /**
     * Zero means no icon menu; the menu setters skip inflation for that resource.
     */
    protected int getIconMenuRes() {
        return 0;
    }

    protected int getOperaMenuRes() {
        return 0;
    }

    protected String getWindowTitle() {
        return "";
    }

    /**
     * When true, initAppBarLayout pads the content container by the app bar's height.
     */
    protected boolean needPaddingTop() {
        return false;
    }

    protected boolean needStatusBar() {
        return false;
    }

    public NearAppBarLayout getColorAppBarLayout(){
        return mColorAppBarLayout;
    }

    public CoordinatorLayout.Behavior getLayoutBehavior(){
        // The cast requires the app bar's parent to be a CoordinatorLayout, and mColorAppBarLayout
        // is only set once onCreateView has run.
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mColorAppBarLayout.getLayoutParams();
        return p.getBehavior();
    }

    public void setLayoutBehavior(CoordinatorLayout.Behavior layoutBehavior){
        CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mColorAppBarLayout.getLayoutParams();
        p.setBehavior(layoutBehavior);
    }

    /**
     * Sets layout behavior.
     * 通过反射实例化behavior对象
     * @param id behavior类名的字符串资源id
     */
    public void setLayoutBehavior(@StringRes int id){
        try {
            // The string resource holds a fully qualified class name, and newInstance needs an
            // accessible no-argument constructor; if lookup or construction fails, the error is
            // logged and the old behavior stays.
            Class clazz = Class.forName(getString(id));
            CoordinatorLayout.LayoutParams p = (CoordinatorLayout.LayoutParams) mColorAppBarLayout.getLayoutParams();
            p.setBehavior((CoordinatorLayout.Behavior) clazz.newInstance());
        } catch (ClassNotFoundException e) {
            LogUtil.logException(e);
        }catch (IllegalAccessException e){
            LogUtil.logException(e);
        }catch (java.lang.InstantiationException e){
            LogUtil.logException(e);
        }
    }
    protected void hideDivider() {
        mToolbar.hideDivider();
    }

    @Override
    protected String currentPageId() {
        return null;
    }

    /**
     * Left empty here, so a subclass must override it for a dialog to appear.
     */
    @Override
    public void hideLoadingDialog() {

    }

    @Override
    public void showLoadingDialog(boolean loadAtWindow, int cancelStrId) {

    }


    /**
     * 根据条件 设置menu按钮
     *
     * @param needShowTrashItem true 显示图标菜单，否则清空菜单
     */
    public void setIsShowMenu( boolean needShowTrashItem) {
        // Clearing first keeps repeated calls from stacking duplicate menu items.
        mToolbar.getMenu().clear();
        if (needShowTrashItem && getIconMenuRes() != 0) {
            mToolbar.inflateMenu(getIconMenuRes());
        }
    }

    /**
     * 设置带operation 或者setting按钮
     *
     * @param menuEnable true 显示
     */
    public void setIsShowMenuAndOperation(boolean menuEnable) {
        mToolbar.getMenu().clear();
        if (!menuEnable) {
            return;
        }
        // Both resources inflate into the same menu, operation items first and icon items after.
        if (getOperaMenuRes() != 0) {
            mToolbar.inflateMenu(getOperaMenuRes());
        }
        if (getIconMenuRes() != 0) {
            mToolbar.inflateMenu(getIconMenuRes());
        }
    }
    public void setIsShowOperation(boolean operationEnable) {
        mToolbar.getMenu().clear();
        if (operationEnable && getOperaMenuRes() != 0) {
            mToolbar.inflateMenu(getOperaMenuRes());
        }
    }
    public void setSubtitle(String subTitile) {
        mToolbar.setSubtitle(subTitile);
    }
    public void setIsTitleCenterStyle(boolean isTitleCenterStyle) {
        mToolbar.setIsTitleCenterStyle(isTitleCenterStyle);
    }

    public void setTitle(String title) {
        mToolbar.setTitle(title);

    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        // Valid only after onCreateView has installed the toolbar as the action bar.
        mActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(enabled);
    }

    public ActionBar getSupportActionBar() {
        return mActivity.getSupportActionBar();
    }

    private void initAppBarLayout() {
        mColorAppBarLayout = (NearAppBarLayout) mRootView.findViewById(R.id.abl);
        if (needPaddingTop()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // The listener runs on every draw; the zero-padding check makes it apply padding
                // once the bar has a real height, and if the measured height is still 0, padding
                // stays 0 and the next draw tries again.
                mAppBarDrawListener = () -> {
                    //仅在内容布局尚未设置顶部padding时调用
                    if (mContentLayout != null && mColorAppBarLayout != null && mContentLayout.getPaddingTop() == 0) {
                        setAppBarPadding();
                    }
                };
                mColorAppBarLayout.getViewTreeObserver().addOnDrawListener(mAppBarDrawListener);
            } else {
                // Runs once after the queued layout pass, reading the measured height at that
                // moment without a retry.
                mColorAppBarLayout.post(new Runnable() {
                    @Override
                    public void run() {
                        setAppBarPadding();
                    }
                });
            }
        }
    }

    private void initContentLayout() {
        mContentLayout = (ConstraintLayout) mRootView.findViewById(R.id.container);
        int layoutId = getContentResource();
        if (layoutId != 0 && mContentLayout != null) {
            // With a null parent the XML root's layout params are dropped, so explicit
            // MATCH_PARENT params are supplied when adding.
            View contentView = LayoutInflater.from(mRootView.getContext()).inflate(layoutId, null);
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            mContentLayout.addView(contentView, params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreate( "Account", "Common", "BaseToolbarFragment", getArguments());
        super.onCreate(savedInstanceState);
        // The cast requires the host to be a BaseCommonActivity; onCreateView depends on mActivity
        // for the action bar.
        mActivity = (BaseCommonActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnCreateView( "Account", "Common", "BaseToolbarFragment");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        mRootView = inflater.inflate(getLayout(), container, false);
        mErrorView = mRootView.findViewById(R.id.error_loading_view);
        mToolbar = mRootView.findViewById(R.id.toolbar);
        // Must precede getSupportActionBar below, which otherwise would not return this toolbar.
        mActivity.setSupportActionBar(mToolbar);

        // Item spacing of 6dp converted to pixels for the current display density.
        mToolbar.setItemSpacing(DisplayUtil.dpToPx(getContext(), 6f));

        TextView titleTv = mRootView.findViewById(R.id.toolbar_title);
        if (titleTv != null) {
            // The title text is the app's name looked up from the package name.
            String title = AppInfoUtil.getAppName(getContext(), getContext().getPackageName());
            titleTv.setText(title);
        }

        if (needStatusBar()) {
            // Requires the layout to contain a status_bar view; its height is set to the system
            // status bar height so content starts beneath it.
            statusBar = mRootView.findViewById(R.id.status_bar);
            statusBar.setVisibility(View.VISIBLE);
            int statusHeight = TranslucentBarUtil.getStatusBarHeight(getContext());
            ViewGroup.LayoutParams statusParams = statusBar.getLayoutParams();
            statusParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            statusParams.height = statusHeight;
            statusBar.setLayoutParams(statusParams);
            statusBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        mDivider = mRootView.findViewById(R.id.divider_line);
        // Content goes first because the app bar padding logic reads mContentLayout.
        initContentLayout();
        initAppBarLayout();

        TranslucentBarUtil.setStatusBarTextColor(getActivity().getWindow(), DisplayUtil.isDarkStatusBarText(getActivity()));

        // The divider starts hidden; subclasses can show it again later.
        hideDivider();
        return mRootView;
    }

    private void setAppBarPadding() {
        // For example, a bar measured at 168 px gives the content a top padding of 168 px, and
        // disabling clipToPadding lets it scroll beneath the bar.
        int abHeight = mColorAppBarLayout.getMeasuredHeight();
        mContentLayout.setPadding(0, abHeight, 0, 0);
        mContentLayout.setClipToPadding(false);
    }

    @Override public void onAttach(Context context) {
        FragmentInjector.INSTANCE.injectOnAttach( "Account", "Common", "BaseToolbarFragment");
        super.onAttach(context);
    }

    @Override public void onDestroy() {
        FragmentInjector.INSTANCE.injectOnDestroy( "Account", "Common", "BaseToolbarFragment");
        super.onDestroy();
    }

    @Override public void onDestroyView() {
        FragmentInjector.INSTANCE.injectOnDestroyView( "Account", "Common", "BaseToolbarFragment");
        if (mAppBarDrawListener != null && mActivity != null) {
            // The listener was merged into the window's observer on attach, and the fragment view
            // may already be detached here, so it is removed through the window's decor view.
            ViewTreeObserver observer = mActivity.getWindow().getDecorView().getViewTreeObserver();
            // Removing from an observer that is no longer alive throws IllegalStateException, so
            // it is checked first.
            if (observer.isAlive()) {
                observer.removeOnDrawListener(mAppBarDrawListener);
            }
            // Cleared so a repeated onDestroyView skips removal; the next onCreateView registers a
            // fresh listener.
            mAppBarDrawListener = null;
        }
        super.onDestroyView();
    }

    @Override public void onPause() {
        FragmentInjector.INSTANCE.injectOnPause( "Account", "Common", "BaseToolbarFragment");
        super.onPause();
    }

    @Override public void onResume() {
        FragmentInjector.INSTANCE.injectOnResume( "Account", "Common", "BaseToolbarFragment");
        super.onResume();
    }

    @Override public void onStart() {
        FragmentInjector.INSTANCE.injectOnStart( "Account", "Common", "BaseToolbarFragment");
        super.onStart();
    }

    @Override public void onStop() {
        FragmentInjector.INSTANCE.injectOnStop( "Account", "Common", "BaseToolbarFragment");
        super.onStop();
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        FragmentInjector.INSTANCE.injectOnViewCreated( "Account", "Common", "BaseToolbarFragment");
        super.onViewCreated(view, savedInstanceState);
    }
}
