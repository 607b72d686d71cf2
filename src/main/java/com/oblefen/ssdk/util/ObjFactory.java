/*
 * Converts a property's text value to the parameter type of a public one-argument setter found by
 * name, then invokes that setter. invokeSetMethod builds the setter name, goes through each public
 * method with that name and one parameter, and asks convert for an argument. convert recurses for
 * array, List and Set elements after splitList breaks the text at commas. A conversion or
 * invocation failure is logged and the next overload is tried, so the result only says whether
 * some setter accepted the value.
 */
package com.oblefen.ssdk.util;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Sets a property of a config object from its text value in a properties file, through the
 * object's public one-argument setter.
 */
public final class ObjFactory {

    private static final Logger LOG = Logger.getLogger(ObjFactory.class.getName());

    private ObjFactory() {
    }

    /**
     * Calls {@code set<PropertyName>} of the target with the value converted to the setter's
     * parameter type (text, numbers, booleans, enums by name, and comma separated lists, sets
     * and enum arrays). Returns false when the target has no such setter or the value does not
     * convert.
     */
    public static boolean invokeSetMethod(Object target, String propertyName, String value) {
        if (target == null || propertyName == null || propertyName.isEmpty()) {
            return false;
        }
        // Only the first character is upper-cased: "maxLength" becomes "setMaxLength".
        String setterName = "set" + Character.toUpperCase(propertyName.charAt(0)) + propertyName.substring(1);
        // getMethods includes inherited public methods in no fixed order, so among several
        // matching overloads the first one that converts wins.
        for (Method method : target.getClass().getMethods()) {
            if (!method.getName().equals(setterName) || method.getParameterTypes().length != 1) {
                continue;
            }
            try {
                Object arg = convert(value, method.getParameterTypes()[0], method.getGenericParameterTypes()[0]);
                // A null value converts to null, which cannot go to a primitive parameter, so that
                // overload is skipped.
                if (arg == null && method.getParameterTypes()[0].isPrimitive()) {
                    continue;
                }
                method.invoke(target, arg);
                return true;
            } catch (Exception e) {
                LOG.log(Level.WARNING, "invokeSetMethod failed: " + setterName + "=" + value, e);
            }
        }
        return false;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(String value, Class<?> type, Type genericType) {
        if (value == null) {
            return null;
        }
        String text = value.trim();
        // Text parameters get the value untrimmed; every other type is parsed from the trimmed
        // text.
        if (type == String.class || type == Object.class) {
            return value;
        }
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text);
        }
        if (type == long.class || type == Long.class) {
            return Long.valueOf(text);
        }
        if (type == double.class || type == Double.class) {
            return Double.valueOf(text);
        }
        if (type == float.class || type == Float.class) {
            return Float.valueOf(text);
        }
        if (type == boolean.class || type == Boolean.class) {
            // Never fails: anything but a case-insensitive "true" yields false.
            return Boolean.valueOf(text);
        }
        if (type.isEnum()) {
            // Enum constants must match the name exactly, e.g. "HIGH" and not "high".
            return Enum.valueOf((Class<? extends Enum>) type, text);
        }
        if (type.isArray()) {
            Class<?> component = type.getComponentType();
            String[] items = splitList(text);
            // Elements convert one by one with the component type; Array.set unboxes them for
            // primitive arrays such as int[].
            Object array = java.lang.reflect.Array.newInstance(component, items.length);
            for (int i = 0; i < items.length; i++) {
                java.lang.reflect.Array.set(array, i, convert(items[i], component, component));
            }
            return array;
        }
        if (Set.class.isAssignableFrom(type) || List.class.isAssignableFrom(type)) {
            Class<?> element = String.class;
            // The element type comes from the setter's generic parameter, so List<Integer> parses
            // each item as an integer; raw types and non-class type arguments fall back to String.
            if (genericType instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) genericType).getActualTypeArguments();
                if (args.length == 1 && args[0] instanceof Class) {
                    element = (Class<?>) args[0];
                }
            }
            List<Object> items = new ArrayList<>();
            for (String item : splitList(text)) {
                items.add(convert(item, element, element));
            }
            if (Set.class.isAssignableFrom(type)) {
                // Duplicates collapse and item order is not kept.
                return new HashSet<>(items);
            }
            return items;
        }
        // Caught in invokeSetMethod, so that overload counts as not matching.
        throw new IllegalArgumentException("unsupported property type " + type.getName());
    }

    private static String[] splitList(String text) {
        // Empty text gives an empty collection rather than one empty item.
        if (text.isEmpty()) {
            return new String[0];
        }
        String[] items = text.split(",");
        for (int i = 0; i < items.length; i++) {
            items[i] = items[i].trim();
        }
        // Empty items are dropped, so "a,,b," gives [a, b].
        return Arrays.stream(items).filter(s -> !s.isEmpty()).toArray(String[]::new);
    }
}
