/*
 * Builds a view tree from an XML layout in two passes while holding the resource pool's load lock.
 * The first pass, inflate, walks the elements depth-first and creates each View, its parser object
 * and its pending layout params. It records one Item per view in document order, plus every script
 * source it meets. The second pass, in load, applies each Item once every view of the tree exists,
 * attaching children to their parents and then applying attributes. Only after that is the root
 * published to Lua as "rapidView" and the collected scripts run in order.
 */
package com.heytap.nearx.dynamicui.internal.dynamicview.load.framework;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.nearx.dynamicui.DynamicOpenUse;
import com.heytap.nearx.dynamicui.RapidManager;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidActionListener;
import com.heytap.nearx.dynamicui.deobfuscated.IRapidView;
import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.XLog;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.ParamsObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.ConstraintLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.LinearLayoutParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.param.instance.MarginParams;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidDataBinder;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.RapidParserObject;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewGroupParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.ViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.HorizontalScrollViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ImageViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.LinearLayoutParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ProgressBarParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.RelativeLayoutParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ScrollViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.TextViewParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser.instance.ToolbarParser;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidConfig;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.config.RapidEnv;
import com.heytap.nearx.dynamicui.internal.dynamicview.load.resource.RapidPool;
import com.heytap.nearx.dynamicui.internal.luajava.api.DynamicApiRegister;
import com.heytap.nearx.dynamicui.internal.luajava.api.IDynamicLuaBridgeExecutor;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaError;
import org.luaj.vm2.lib.jse.CoerceJavaToLua;
import org.luaj.vm2.lib.jse.JsePlatform;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds a dynamic view from a layout of the UI package.
 * <p>
 * A view name maps to a layout file through the view map (the package's and the host's),
 * otherwise "name.xml" is used. In the layout each element is a view: its tag names a built-in
 * type (view, textview, imageview, linearlayout, relativelayout, framelayout, constraintlayout,
 * scrollview, horizontalscrollview, progressbar, toolbar) or a widget registered with
 * RapidManager.addUserWidgetView; its attributes go to the view's parser and to the layout params
 * of its parent; "id" names the view for lookups. {@code <script src="file.lua"/>} elements load
 * Lua files into the layout's Lua environment, where the root view is the global "rapidView" and
 * every Lua bridge class is a global under its bridge name. The host's data is bound to
 * attributes written as "{key}".
 */
public final class RapidLoader {

    private static final String TAG = RapidConfig.RAPID_ERROR_TAG;

    /**
     * Elements with this tag, matched case-insensitively, are never inflated; only their src
     * attribute is collected.
     */
    private static final String SCRIPT_TAG = "script";

    /**
     * Removed from a view's attribute map before the map is stored, so the id reaches neither the
     * parser nor the layout params.
     */
    private static final String ID_ATTRIBUTE = "id";

    /**
     * Keyed by lowercase tag. The third constructor argument is the params type given to children
     * of that group, and leaf views pass null. Each entry holds a single parser instance that
     * every view of that type shares across all loads, so parsers must keep no per-view state.
     */
    private static final Map<String, RapidWidget> BUILTIN_WIDGETS = new HashMap<>();

    static {
        BUILTIN_WIDGETS.put("view", new SimpleWidget(View.class, new ViewParser(), null));
        BUILTIN_WIDGETS.put("textview", new SimpleWidget(TextView.class, new TextViewParser(), null));
        BUILTIN_WIDGETS.put("imageview", new SimpleWidget(ImageView.class, new ImageViewParser(), null));
        BUILTIN_WIDGETS.put("progressbar", new SimpleWidget(ProgressBar.class, new ProgressBarParser(), null));
        BUILTIN_WIDGETS.put("linearlayout", new SimpleWidget(LinearLayout.class, new LinearLayoutParser(), LinearLayoutParams.class));
        BUILTIN_WIDGETS.put("relativelayout", new SimpleWidget(RelativeLayout.class, new RelativeLayoutParser(), MarginParams.class));
        // Frame and constraint layouts use the plain group parser, so only the shared group
        // attributes apply to them.
        BUILTIN_WIDGETS.put("framelayout", new SimpleWidget(FrameLayout.class, new ViewGroupParser(), MarginParams.class));
        BUILTIN_WIDGETS.put("constraintlayout", new SimpleWidget(ConstraintLayout.class, new ViewGroupParser(), ConstraintLayoutParams.class));
        BUILTIN_WIDGETS.put("scrollview", new SimpleWidget(ScrollView.class, new ScrollViewParser(), MarginParams.class));
        BUILTIN_WIDGETS.put("horizontalscrollview", new SimpleWidget(HorizontalScrollView.class, new HorizontalScrollViewParser(), MarginParams.class));
        BUILTIN_WIDGETS.put("toolbar", new SimpleWidget(Toolbar.class, new ToolbarParser(), MarginParams.class));
    }

    private RapidLoader() {
    }

    @DynamicOpenUse
    public static IRapidView load(String viewName, Handler uiHandler, Context context, Class parentLayoutParams,
                                  Map<String, Var> dataMap, IRapidActionListener actionListener) {
        return load(viewName, uiHandler, context, parentLayoutParams, dataMap, actionListener, false);
    }

    /**
     * Builds the view of the name; null when the layout is missing or broken (the error is
     * logged).
     *
     * @param uiHandler          handler of the main thread (unused when building on it)
     * @param parentLayoutParams the ParamsObject type of the view group the host will add the view
     *                           to, for the root's layout params; null gives margin params
     * @param async              true when called off the main thread; the views are then only
     *                           built, never attached, so the build is safe there
     */
    @DynamicOpenUse
    public static IRapidView load(String viewName, Handler uiHandler, Context context, Class parentLayoutParams,
                                  Map<String, Var> dataMap, IRapidActionListener actionListener, boolean async) {
        // Returns before taking the lock, so a null context or empty name never touches the pool.
        if (context == null || TextUtils.isEmpty(viewName)) {
            return null;
        }
        RapidPool pool = RapidPool.getInstance();
        // The lock covers parsing, building and the Lua scripts; the finally block releases it
        // even when an Error escapes the catch.
        pool.loadLock();
        try {
            Element root = RapidXmlLoader.self().getDocument(getLayoutFileName(viewName));
            if (root == null) {
                return null;
            }
            Globals globals = createGlobals();
            RapidParserObject rootObject = new RapidParserObject();
            // The root parser object is set up with the data binder, Lua globals and action
            // listener before inflating, because the whole parser-object tree is attached beneath
            // it.
            rootObject.initRoot(context, new RapidDataBinder(dataMap), globals, actionListener);
            List<Item> items = new ArrayList<>();
            List<String> scripts = new ArrayList<>();
            // Only a failure at the root returns null here. An unknown or unbuildable child tag is
            // logged and drops just that element and its subtree.
            RapidView rootView = inflate(context, root, rootObject, true, null, null, items, scripts);
            if (rootView == null) {
                return null;
            }
            // The root's params come from the type the host passes. A null type, a type that is
            // not a ParamsObject, or a failed construction all fall back to MarginParams.
            ParamsObject rootParams = createParamsObject(parentLayoutParams, context);
            if (rootParams == null) {
                rootParams = new MarginParams(context);
            }
            // Items run in document order with each parent ahead of its children. Each group is
            // therefore configured before its children are added to it, and every view already
            // exists when params are built.
            for (Item item : items) {
                item.apply(rootObject, rootParams);
            }
            // Set after all Items are applied and before any script runs, so scripts see the
            // finished, attached tree.
            globals.set("rapidView", CoerceJavaToLua.coerce(rootView));
            for (String script : scripts) {
                // Scripts run in the order they appeared. One that is missing or raises a Lua
                // error is logged, and the rest still run.
                runScript(globals, script);
            }
            return rootView;
        } catch (RuntimeException e) {
            XLog.e(TAG, "load view failed: " + viewName, e);
            return null;
        } finally {
            pool.loadUnlock();
        }
    }

    private static String getLayoutFileName(String viewName) {
        // A mapped name wins over the raw view name. The result is used as-is when it contains a
        // dot; otherwise ".xml" is appended, so "card" becomes "card.xml" while "card.layout" is
        // kept.
        String fileName = RapidEnv.getNativeView(viewName);
        if (TextUtils.isEmpty(fileName)) {
            fileName = viewName;
        }
        return fileName.contains(".") ? fileName : fileName + ".xml";
    }

    /** A Lua environment with the standard libraries and the registered bridge classes. */
    private static Globals createGlobals() {
        // Each load builds fresh globals, so Lua state is not shared between two views built by
        // separate loads.
        Globals globals = JsePlatform.standardGlobals();
        Map<String, Class<? extends IDynamicLuaBridgeExecutor>> bridges =
                DynamicApiRegister.getInstance().getLuaJavaBridgeMap();
        for (Map.Entry<String, Class<? extends IDynamicLuaBridgeExecutor>> entry : bridges.entrySet()) {
            try {
                // Each bridge is created through its no-argument constructor and bound under its
                // registered name. A class that cannot be instantiated is logged and left out,
                // while the others are still bound.
                globals.set(entry.getKey(), CoerceJavaToLua.coerce(entry.getValue().newInstance()));
            } catch (ReflectiveOperationException e) {
                XLog.e(TAG, "cannot create lua bridge " + entry.getKey(), e);
            }
        }
        return globals;
    }

    private static void runScript(Globals globals, String fileName) {
        String source = RapidPool.getInstance().getLuaSource(fileName);
        if (source == null) {
            XLog.e(TAG, "lua file not found: " + fileName);
            return;
        }
        try {
            // load compiles the source as a chunk named after the file, so Lua error messages
            // carry the file name; call then runs it against these globals.
            globals.load(source, fileName).call();
        } catch (LuaError e) {
            XLog.e(TAG, "lua file failed: " + fileName, e);
        }
    }

    private static RapidView inflate(Context context, Element element, RapidParserObject object, boolean isRoot,
                                     ViewGroup parentView, RapidWidget parentWidget, List<Item> items,
                                     List<String> scripts) {
        // Tags are lowercased before lookup, and built-in types are checked first, so a user
        // widget registered under a built-in name is never used here.
        String tag = element.getTagName().toLowerCase();
        RapidWidget widget = BUILTIN_WIDGETS.get(tag);
        if (widget == null) {
            widget = RapidManager.getInstance().getUserWidget(tag);
        }
        if (widget == null) {
            XLog.e(TAG, "unknown view type: " + tag);
            return null;
        }
        View view = widget.createView(context);
        if (view == null) {
            return null;
        }
        // Attribute names are lowercased and values kept as written; the LinkedHashMap keeps the
        // order the DOM attribute map yields.
        Map<String, String> attributes = new LinkedHashMap<>();
        NamedNodeMap nodeMap = element.getAttributes();
        for (int i = 0; i < nodeMap.getLength(); i++) {
            Node node = nodeMap.item(i);
            attributes.put(node.getNodeName().toLowerCase(), node.getNodeValue());
        }
        RapidParserObject parserObject = object;
        // The root reuses the caller's parser object. Every other element gets a new one attached
        // as a child of its parent's, mirroring the view tree.
        if (!isRoot) {
            parserObject = new RapidParserObject();
            object.addChild(parserObject);
        }
        String id = attributes.remove(ID_ATTRIBUTE);
        RapidView rapidView = new RapidView(view, parserObject, id);
        parserObject.setView(rapidView, view, widget.createParser());
        parserObject.setAttributes(attributes);
        ParamsObject params = null;
        // Child params come from the parent's widget, with MarginParams as the fallback when the
        // parent gives none. The root has no parent widget, so its params stay null here and are
        // chosen in Item.apply.
        if (parentWidget != null) {
            params = parentWidget.createChildParams(context);
            if (params == null) {
                params = new MarginParams(context);
            }
        }
        // The Item is added before the children are visited, which makes the list a pre-order walk
        // with each parent ahead of its children.
        items.add(new Item(parserObject, view, attributes, parentView, params));
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            // Text, comment and other non-element nodes are skipped.
            if (child.getNodeType() != Node.ELEMENT_NODE) {
                continue;
            }
            Element childElement = (Element) child;
            // A script child is collected at any depth, even under a view that cannot hold
            // children; an empty src is ignored.
            if (SCRIPT_TAG.equalsIgnoreCase(childElement.getTagName())) {
                String src = childElement.getAttribute("src");
                if (!TextUtils.isEmpty(src)) {
                    scripts.add(src);
                }
                continue;
            }
            // Non-script children are inflated only under a ViewGroup and are ignored under a leaf
            // view. The child's return value is not kept because its Item already carries what the
            // second pass needs.
            if (view instanceof ViewGroup) {
                inflate(context, childElement, parserObject, false, (ViewGroup) view, widget, items, scripts);
            }
        }
        return rapidView;
    }

    private static ParamsObject createParamsObject(Class paramsClass, Context context) {
        // Returns null instead of throwing in these cases: a null class, a class that is not a
        // ParamsObject, no public (Context) constructor, or a failed construction. Callers then
        // use MarginParams.
        if (paramsClass == null || !ParamsObject.class.isAssignableFrom(paramsClass)) {
            return null;
        }
        try {
            Constructor<?> constructor = paramsClass.getConstructor(Context.class);
            return (ParamsObject) constructor.newInstance(context);
        } catch (ReflectiveOperationException e) {
            XLog.e(TAG, "cannot create layout params " + paramsClass.getName(), e);
            return null;
        }
    }

    /** One view waiting for its layout params and attributes, in document order. */
    private static final class Item {
        final RapidParserObject object;
        final View view;
        final Map<String, String> attributes;
        final ViewGroup parentView;
        /**
         * Null for the root; for any child it holds the parent's params or a MarginParams
         * fallback.
         */
        final ParamsObject params;

        Item(RapidParserObject object, View view, Map<String, String> attributes, ViewGroup parentView,
             ParamsObject params) {
            this.object = object;
            this.view = view;
            this.attributes = attributes;
            this.parentView = parentView;
            this.params = params;
        }

        void apply(RapidParserObject root, ParamsObject rootParams) {
            // The root takes the host-chosen params passed in, not its own null field.
            ParamsObject params = parentView == null ? rootParams : this.params;
            object.setParams(params);
            if (params != null) {
                Map<String, Var> values = new LinkedHashMap<>();
                for (Map.Entry<String, String> entry : attributes.entrySet()) {
                    // Every attribute, not only layout ones, is resolved against the data binder
                    // before being passed to params.build.
                    values.put(entry.getKey(), resolve(root, entry.getValue()));
                }
                ViewGroup.LayoutParams layoutParams = params.build(values, root.getChildViews());
                // A child is attached with its built params. The root has no parent here, so it
                // only gets them set, ready for the host to add it later.
                if (parentView != null) {
                    parentView.addView(view, layoutParams);
                } else {
                    view.setLayoutParams(layoutParams);
                }
            } else if (parentView != null) {
                parentView.addView(view);
            }
            // Attributes are applied last, after the view is attached and has layout params.
            object.applyAttributes();
        }

        private static Var resolve(RapidParserObject root, String value) {
            if (value != null) {
                String trimmed = value.trim();
                // A value counts as a binding only when, after trimming, it is wrapped in braces
                // with at least one character inside. " { title } " looks up "title", "{}" stays
                // literal, and an unknown key gives an empty Var.
                if (trimmed.length() > 2 && trimmed.startsWith("{") && trimmed.endsWith("}")) {
                    Var data = root.getBinder().get(trimmed.substring(1, trimmed.length() - 1).trim());
                    return data == null ? new Var() : data;
                }
            }
            // Values that are not bindings keep their original, untrimmed text.
            return new Var(value);
        }
    }

    /** A built-in view type created through its (Context) constructor. */
    private static final class SimpleWidget extends RapidWidget {
        private final Class<? extends View> mViewClass;
        private final ViewParser mParser;
        /**
         * Null for leaf views, which makes createChildParams return null.
         */
        private final Class<? extends ParamsObject> mChildParams;

        SimpleWidget(Class<? extends View> viewClass, ViewParser parser, Class<? extends ParamsObject> childParams) {
            mViewClass = viewClass;
            mParser = parser;
            mChildParams = childParams;
        }

        @Override
        public View createView(Context context) {
            try {
                // Requires a public (Context) constructor. A failure is logged, and the null
                // result makes inflate drop the element.
                return mViewClass.getConstructor(Context.class).newInstance(context);
            } catch (ReflectiveOperationException e) {
                XLog.e(TAG, "cannot create view " + mViewClass.getName(), e);
                return null;
            }
        }

        @Override
        public ViewParser createParser() {
            return mParser;
        }

        @Override
        public ParamsObject createChildParams(Context context) {
            // Builds a fresh params object on each call, so no two children share one.
            return mChildParams == null ? null : createParamsObject(mChildParams, context);
        }
    }
}
