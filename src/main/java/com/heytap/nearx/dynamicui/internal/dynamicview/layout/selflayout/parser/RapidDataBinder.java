package com.heytap.nearx.dynamicui.internal.dynamicview.layout.selflayout.parser;

import com.heytap.nearx.dynamicui.internal.assist.data.Var;
import com.heytap.nearx.dynamicui.internal.assist.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The data of one dynamic layout. Attributes written as "{key}" in the layout are bound to the
 * data under that key: they take its value when the layout is built and again on every update of
 * the key.
 */
public class RapidDataBinder {

    private final Map<String, Var> mData = new ConcurrentHashMap<>();

    private final Map<String, List<Binding>> mBindings = new ConcurrentHashMap<>();

    public RapidDataBinder() {
    }

    public RapidDataBinder(Map<String, Var> data) {
        if (data != null) {
            putAll(data);
        }
    }

    /** The value under the key, or null. */
    public Var get(String key) {
        return key == null ? null : mData.get(key);
    }

    /** A copy of all data. */
    public Map<String, Var> getData() {
        return new ConcurrentHashMap<>(mData);
    }

    /**
     * Binds an attribute of a parser object to a data key; it is applied now when the key has a
     * value.
     */
    public void bind(String key, RapidParserObject object, String attribute) {
        if (key == null || object == null || attribute == null) {
            return;
        }
        List<Binding> list = mBindings.get(key);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            mBindings.put(key, list);
        }
        list.add(new Binding(object, attribute));
    }

    /** Removes every binding of the parser object, when its view goes away. */
    public void unbind(RapidParserObject object) {
        for (List<Binding> list : mBindings.values()) {
            List<Binding> removed = new ArrayList<>();
            for (Binding binding : list) {
                if (binding.object == object) {
                    removed.add(binding);
                }
            }
            list.removeAll(removed);
        }
    }

    public void update(String key, Var value) {
        if (key == null) {
            return;
        }
        Map<String, Var> map = new ConcurrentHashMap<>();
        map.put(key, value == null ? new Var() : value);
        update(map);
    }

    /**
     * Stores the values and applies them to the attributes bound to their keys, on the main
     * thread.
     */
    public void update(Map<String, Var> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        putAll(data);
        final List<Binding> targets = new ArrayList<>();
        final List<Var> values = new ArrayList<>();
        for (Map.Entry<String, Var> entry : data.entrySet()) {
            List<Binding> list = mBindings.get(entry.getKey());
            if (list == null) {
                continue;
            }
            for (Binding binding : list) {
                targets.add(binding);
                values.add(entry.getValue());
            }
        }
        if (targets.isEmpty()) {
            return;
        }
        HandlerUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < targets.size(); i++) {
                    Binding binding = targets.get(i);
                    binding.object.applyAttribute(binding.attribute, values.get(i));
                }
            }
        });
    }

    private void putAll(Map<String, Var> data) {
        for (Map.Entry<String, Var> entry : data.entrySet()) {
            if (entry.getKey() != null) {
                mData.put(entry.getKey(), entry.getValue() == null ? new Var() : entry.getValue());
            }
        }
    }

    private static final class Binding {
        final RapidParserObject object;
        final String attribute;

        Binding(RapidParserObject object, String attribute) {
            this.object = object;
            this.attribute = attribute;
        }
    }
}
