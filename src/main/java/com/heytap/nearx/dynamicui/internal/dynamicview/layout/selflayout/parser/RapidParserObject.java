package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.nearx.dynamicui.deobfuscated.IRapidActionListener;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidConfig;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The parser object of one view in a dynamic layout. It keeps the view's layout attributes and
 * applies them through the view's parser; data bindings, the Lua environment and the id map are
 * shared by all parser objects of one layout.
 */
public class RapidParserObject {

    private static final String TAG = RapidConfig.RAPID_NORMAL_TAG;

    /** Lifecycle events passed to {@link #notify(int, String, Object[])}. */
    public static final int EVENT_RESUME = 1;
    public static final int EVENT_PAUSE = 2;
    public static final int EVENT_DESTROY = 3;

    /** Lua functions called for the lifecycle events, by event number. */
    private static final String[] EVENT_FUNCTIONS = {null, "onResume", "onPause", "onDestroy"};

    /** The view of this parser object. */
    public IRapidView mRapidView;

    protected Context mContext;

    protected Object mInstance;

    protected ViewParser mViewParser;

    protected RapidParserObject mParent;

    protected final Map<String, String> mAttributes = new LinkedHashMap<>();

    protected final List<RapidParserObject> mChildren = new ArrayList<>();

    protected RapidDataBinder mBinder;

    protected Globals mGlobals;

    protected Map<String, IRapidView> mViewMap;

    protected IRapidActionListener mActionListener;

    protected ParamsObject mParams;

    public RapidParserObject() {
    }

    /**
     * Makes this the root of a layout with its own data, Lua environment and id map.
     */
    public void initRoot(Context context, RapidDataBinder binder, Globals globals, IRapidActionListener listener) {
        mContext = context;
        mBinder = binder == null ? new RapidDataBinder() : binder;
        mGlobals = globals;
        mActionListener = listener;
        mViewMap = new ConcurrentHashMap<>();
    }

    /**
     * Adds a child; it shares the data, Lua environment and id map of this object.
     */
    public void addChild(RapidParserObject child) {
        if (child == null) {
            return;
        }
        child.mParent = this;
        child.mContext = mContext;
        child.mBinder = mBinder;
        child.mGlobals = mGlobals;
        child.mViewMap = mViewMap;
        child.mActionListener = mActionListener;
        mChildren.add(child);
    }

    /**
     * Sets the view, its Android instance and the parser that applies its attributes. A view with
     * an id name is registered in the id map of the layout.
     */
    public void setView(IRapidView rapidView, Object instance, ViewParser parser) {
        mRapidView = rapidView;
        mInstance = instance;
        mViewParser = parser;
        if (rapidView != null && !TextUtils.isEmpty(rapidView.getTag()) && mViewMap != null) {
            mViewMap.put(rapidView.getTag(), rapidView);
        }
    }

    /**
     * Keeps the layout attributes of the view; names are compared in lower case.
     */
    public void setAttributes(Map<String, String> attributes) {
        mAttributes.clear();
        if (attributes == null) {
            return;
        }
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            if (entry.getKey() != null) {
                mAttributes.put(entry.getKey().toLowerCase(), entry.getValue());
            }
        }
    }

    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(mAttributes);
    }

    /**
     * Applies all layout attributes. A value written as "{key}" is bound to the data under the
     * key and takes its current value; other values are applied as written.
     */
    public void applyAttributes() {
        for (Map.Entry<String, String> entry : mAttributes.entrySet()) {
            String value = entry.getValue();
            String key = getBindingKey(value);
            if (key != null && mBinder != null) {
                mBinder.bind(key, this, entry.getKey());
                Var data = mBinder.get(key);
                if (data != null) {
                    applyAttribute(entry.getKey(), data);
                }
            } else {
                applyAttribute(entry.getKey(), new Var(value));
            }
        }
    }

    /**
     * Applies one attribute to the view; a failing attribute is logged and skipped.
     */
    public void applyAttribute(String attribute, Var value) {
        if (mViewParser == null || mInstance == null || attribute == null) {
            return;
        }
        try {
            mViewParser.initViewAttribute(attribute.toLowerCase(), this, mInstance, value == null ? new Var() : value);
        } catch (Exception e) {
            XLog.e(TAG, "apply attribute failed: " + attribute, e);
        }
    }

    private static String getBindingKey(String value) {
        if (value == null) {
            return null;
        }
        String trimmed = value.trim();
        if (trimmed.length() > 2 && trimmed.startsWith("{") && trimmed.endsWith("}")) {
            return trimmed.substring(1, trimmed.length() - 1).trim();
        }
        return null;
    }

    public Context getContext() {
        return mContext;
    }

    /** The layout params builder of this view (its built params: getParams().getLayoutParams()). */
    public ParamsObject getParams() {
        return mParams;
    }

    public void setParams(ParamsObject params) {
        mParams = params;
    }

    public Object getInstance() {
        return mInstance;
    }

    public RapidParserObject getParent() {
        return mParent;
    }

    public List<RapidParserObject> getChildren() {
        return Collections.unmodifiableList(mChildren);
    }

    public RapidDataBinder getBinder() {
        return mBinder;
    }

    public Globals getGlobals() {
        return mGlobals;
    }

    /** The view of the layout that has the id name, or null. */
    public IRapidView getChildView(String id) {
        if (id == null || mViewMap == null) {
            return null;
        }
        return mViewMap.get(id);
    }

    /** All views of the layout that have an id name. */
    public Map<String, IRapidView> getChildViews() {
        return mViewMap == null ? Collections.<String, IRapidView>emptyMap() : mViewMap;
    }

    /**
     * Tells the layout's Lua code about a lifecycle event: calls the given Lua function, or the
     * one of the event (onResume, onPause, onDestroy) when none is given, with the arguments. On
     * destroy the data bindings of the layout are dropped.
     */
    public void notify(int event, String function, Object[] args) {
        String name = function;
        if (TextUtils.isEmpty(name) && event > 0 && event < EVENT_FUNCTIONS.length) {
            name = EVENT_FUNCTIONS[event];
        }
        if (!TextUtils.isEmpty(name)) {
            call(name, args);
        }
        if (event == EVENT_DESTROY && mBinder != null) {
            unbindTree(this);
        }
    }

    private void unbindTree(RapidParserObject object) {
        mBinder.unbind(object);
        for (RapidParserObject child : object.mChildren) {
            unbindTree(child);
        }
    }

    /**
     * Runs the named Lua functions in order, each with this view as argument.
     */
    public void run(List<String> functions) {
        if (functions == null) {
            return;
        }
        for (String function : functions) {
            run(function);
        }
    }

    public void run(String function) {
        if (!TextUtils.isEmpty(function)) {
            call(function.trim(), new Object[]{mRapidView});
        }
    }

    /**
     * Calls a global Lua function of the layout; returns its first result, or nil when there is
     * no Lua environment or no such function.
     */
    public LuaValue call(String function, Object[] args) {
        if (mGlobals == null || TextUtils.isEmpty(function)) {
            return LuaValue.NIL;
        }
        LuaValue func = mGlobals.get(function);
        if (!func.isfunction()) {
            XLog.d(TAG, "lua function not found: " + function);
            return LuaValue.NIL;
        }
        LuaValue[] luaArgs = new LuaValue[args == null ? 0 : args.length];
        for (int i = 0; i < luaArgs.length; i++) {
            Object arg = args[i];
            luaArgs[i] = arg instanceof LuaValue ? (LuaValue) arg : CoerceJavaToLua.coerce(arg);
        }
        try {
            return func.invoke(LuaValue.varargsOf(luaArgs)).arg1();
        } catch (LuaError e) {
            XLog.e(TAG, "lua function failed: " + function, e);
            return LuaValue.NIL;
        }
    }

    /**
     * Hands an action of the view to the host's action listener, when there is one.
     */
    public void sendAction(String key, String value) {
        if (mActionListener != null) {
            mActionListener.notify(key, value);
        }
    }
}
