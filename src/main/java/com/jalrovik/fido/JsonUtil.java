/*
 * Converts between plain Java objects and org.json values by reflection. wrap turns collections
 * and arrays into JSONArray, maps into JSONObject and enums into their names, and turns any other
 * object into a JSONObject field by field through wrapObject. unwrapObject goes the other way:
 * newInstance builds the target, then each field, inherited ones included, is filled from the key
 * of the same name. Each value is routed by its JSON kind to unwrapMap, unwrapObject, unwrapArray,
 * unwrapCollection or unwrapPrimitive, which call each other recursively. Most failures are logged
 * and give null rather than an exception.
 */
package com.jalrovik.fido;

import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtil {
    /**
     * Each nested collection, array, map or object is converted by a recursive call. Null becomes
     * JSONObject.NULL, so null elements stay as JSON nulls inside arrays.
     */
    public static Object wrap(Object input) {
        if (input == null) {
            return JSONObject.NULL;
        } else {
            // Existing JSONArray and JSONObject values are returned as they are, with their
            // contents left unconverted.
            if (!(input instanceof JSONArray) && !(input instanceof JSONObject)) {
                if (input.equals(JSONObject.NULL)) {
                    return input;
                } else {
                    try {
                        if (input instanceof Collection) {
                            JSONArray collection = new JSONArray();
                            Iterator array = ((Collection)input).iterator();

                            while(array.hasNext()) {
                                Object map = array.next();
                                collection.put(wrap(map));
                            }

                            return collection;
                        } else if (input.getClass().isArray()) {
                            JSONArray array1 = new JSONArray();
                            int length = Array.getLength(input);

                            for(int i = 0; i < length; ++i) {
                                array1.put(wrap(Array.get(input, i)));
                            }

                            return array1;
                        } else if (input instanceof Map) {
                            JSONObject map1 = new JSONObject();
                            Set set = ((Map)input).entrySet();
                            Iterator i = set.iterator();

                            while(i.hasNext()) {
                                Map.Entry entry = (Map.Entry)i.next();
                                // The cast needs String keys; any other key type throws
                                // ClassCastException, which the catch below turns into a null
                                // result for the whole map.
                                String key = (String)entry.getKey();
                                if (key == null) {
                                    Log.e("Json", "wrap: key == null");
                                } else {
                                    map1.put(key, wrap(entry.getValue()));
                                }
                            }

                            // An empty result gives null, not {}; for example, an empty map, or
                            // one whose keys were all null, wraps to null.
                            return map1.length() > 0?map1:null;
                        } else if (!(input instanceof Boolean) && !(input instanceof Byte) && !(input instanceof Character) && !(input instanceof Double) && !(input instanceof Float) && !(input instanceof Integer) && !(input instanceof Long) && !(input instanceof Short) && !(input instanceof String)) {
                            if (input.getClass().isEnum()) {
                                // Enums become their constant name, the form that unwrapPrimitive
                                // reads back with Enum.valueOf.
                                return ((Enum)input).name();
                            } else {
                                input = wrapObject(input);
                                return input;
                            }
                        } else {
                            return input;
                        }
                    } catch (Exception e) {
                        return null;
                    }
                }
            } else {
                return input;
            }
        }
    }

    /**
     * Converts a scalar JSON value to the target type, or returns null when no rule matches;
     * callers then leave a primitive target unset. Each input type accepts only some targets. An
     * Integer can become any numeric type, but a Long only a long and a Double only a float or
     * double, so 5L for an int field gives null. Object as the target keeps the value as it is.
     */
    public static Object unwrapPrimitive(Class<?> componentType, Object input) {
        if (input instanceof String) {
            if (componentType.isEnum()) {
                // Enum.valueOf throws IllegalArgumentException when the string names no constant,
                // and nothing here catches it.
                return Enum.valueOf((Class)componentType, (String) input);
            }

            if (!String.class.isAssignableFrom(componentType) && !CharSequence.class.isAssignableFrom(componentType)) {
                if (char.class.isAssignableFrom(componentType) || Character.class.isAssignableFrom(componentType)) {
                    String s = (String)input;
                    // Only the first character is kept, so "abc" becomes 'a'; an empty string
                    // gives null, which leaves a primitive char field unset.
                    return TextUtils.isEmpty(s)?null:s.charAt(0);
                }

                // A String aimed at any other target, such as "5" for an int, falls through to
                // null.
                if (componentType == Object.class) {
                    return input;
                }
            } else {
                return input;
            }
        } else if (input instanceof Integer) {
            // Narrowing uses the casts behind the box methods, so out-of-range values wrap; for
            // example, 300 as a byte becomes 44.
            Integer integer = (Integer)input;
            if (!Integer.class.isAssignableFrom(componentType) && !int.class.isAssignableFrom(componentType)) {
                if (!Short.class.isAssignableFrom(componentType) && !short.class.isAssignableFrom(componentType)) {
                    if (!Byte.class.isAssignableFrom(componentType) && !byte.class.isAssignableFrom(componentType)) {
                        if (!Long.class.isAssignableFrom(componentType) && !long.class.isAssignableFrom(componentType)) {
                            if (!Double.class.isAssignableFrom(componentType) && !double.class.isAssignableFrom(componentType)) {
                                if (!Float.class.isAssignableFrom(componentType) && !float.class.isAssignableFrom(componentType)) {
                                    if (componentType == Object.class) {
                                        return integer.intValue();
                                    }
                                } else {
                                    return integer.floatValue();
                                }
                            } else {
                                return integer.doubleValue();
                            }
                        } else {
                            return integer.longValue();
                        }
                    } else {
                        return integer.byteValue();
                    }
                } else {
                    return integer.shortValue();
                }
            } else {
                return integer.intValue();
            }
        } else if (input instanceof Double) {
            Double aDouble = (Double)input;
            if (!Float.class.isAssignableFrom(componentType) && !float.class.isAssignableFrom(componentType)) {
                if (!Double.class.isAssignableFrom(componentType) && !double.class.isAssignableFrom(componentType)) {
                    if (componentType == Object.class) {
                        return aDouble.doubleValue();
                    }
                } else {
                    return aDouble.doubleValue();
                }
            } else {
                return aDouble.floatValue();
            }
        } else if (input instanceof Long) {
            // A Long is never narrowed; only long, Long or Object targets accept it.
            Long LongData = (Long)input;
            if (!Long.class.isAssignableFrom(componentType) && !long.class.isAssignableFrom(componentType)) {
                if (componentType == Object.class) {
                    return LongData.longValue();
                }
            } else {
                return LongData.longValue();
            }
        } else if (input instanceof Boolean) {
            Boolean aBoolean = (Boolean)input;
            if (!Boolean.class.isAssignableFrom(componentType) && !boolean.class.isAssignableFrom(componentType)) {
                if (componentType == Object.class) {
                    return aBoolean.booleanValue();
                }
            } else {
                return aBoolean.booleanValue();
            }
        } else {
            // JSONObject.NULL and every other input kind end here and map to null.
            Log.d("Json", "unWrapPrimitive: value unknown");
        }

        return null;
    }

    /**
     * Collects the declared fields of the class and of every superclass, subclass first, and
     * writes each non-null value under the field name. Static fields are not filtered out, so
     * their values are written too. When a superclass declares a field of the same name, its value
     * is put later and replaces the subclass value.
     */
    public static JSONObject wrapObject(Object object) {
        JSONObject jsonObject = new JSONObject();
        Class<?> clazz = object.getClass();
        ArrayList<Field> fields = new ArrayList();
        Field[] declaredFields = clazz.getDeclaredFields();
        int length = declaredFields.length;

        int i;
        Field f;
        for(i = 0; i < length; ++i) {
            f = declaredFields[i];
            fields.add(f);
        }

        while(clazz.getSuperclass() != null) {
            clazz = clazz.getSuperclass();
            declaredFields = clazz.getDeclaredFields();
            length = declaredFields.length;

            for(i = 0; i < length; ++i) {
                f = declaredFields[i];
                fields.add(f);
            }
        }

        Iterator iterator = fields.iterator();

        // The nested loops run once; the method returns as soon as the field iterator is
        // exhausted.
        while(true) {
            while(true) {
                while(iterator.hasNext()) {
                    f = (Field)iterator.next();
                    String name = f.getName();
                    if (f.isSynthetic()) {
                        Log.d("Json", "wrapObj: field synthetic:" + name);
                    } else if ("serialVersionUID".equals(name)) {
                        Log.d("Json", "wrapObj: field serialVersionUID:" + name);
                    } else if (name.contains("shadow$")) {
                        Log.d("Json", "wrapObj: filed is shadow:" + name);
                    } else {
                        boolean originalAccessible = f.isAccessible();
                        f.setAccessible(true);

                        try {
                            // A null field writes no key. A value that wrap turns into null, such
                            // as an empty map, goes to put as null, which removes the key, so that
                            // key is absent as well.
                            Object e = f.get(object);
                            if (e != null) {
                                jsonObject.put(name, wrap(e));
                            }
                        } catch (IllegalAccessException ex) {
                            ex.printStackTrace();
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }

                        // Accessibility is restored after each field, whether or not the read
                        // succeeded.
                        f.setAccessible(originalAccessible);
                    }
                }

                return jsonObject;
            }
        }
    }

    /**
     * Rebuilds an instance of clazz from jsonObject. Returns null for an array class, a null
     * object, or a class that newInstance cannot construct. Keys with no matching field are
     * ignored.
     */
    public static <T> T unwrapObject(JSONObject jsonObject, Class<T> clazz) {
        if (clazz.isArray()) {
            Log.e("Json", "unWrapObj: it is array , not object");
            return null;
        } else if (jsonObject == null) {
            Log.e("Json", "unWrapObj: jsonObject is null");
            return null;
        } else {
            T object = newInstance(clazz);
            if (object == null) {
                Log.e("Json", "unWrapObj: can't found suitable construct");
                return null;
            } else {
                // Fields are gathered from the class and every superclass, subclass first; a name
                // declared at two levels is set at both levels from the same key.
                ArrayList<Field> fields = new ArrayList();
                Field[] declaredFields = clazz.getDeclaredFields();
                int length = declaredFields.length;

                int i;
                Field f;
                for(i = 0; i < length; ++i) {
                    f = declaredFields[i];
                    fields.add(f);
                }

                while(clazz.getSuperclass() != null) {
                    clazz = (Class<T>) clazz.getSuperclass();
                    declaredFields = clazz.getDeclaredFields();
                    length = declaredFields.length;

                    for(i = 0; i < length; ++i) {
                        f = declaredFields[i];
                        fields.add(f);
                    }
                }

                Object data;
                Iterator iterator = fields.iterator();

                while(true) {
                    while(true) {
                        while(true) {
                            while(iterator.hasNext()) {
                                f = (Field)iterator.next();
                                String name = f.getName();
                                Class<?> fieldType = f.getType();
                                Log.d("Json", "unWrapObj: fieldName:" + name + " fieldType:" + fieldType);
                                // opt returns JSONObject.NULL for an explicit null, not Java null,
                                // so such a value takes the primitive path and leaves a reference
                                // field null.
                                Object val = jsonObject.opt(name);
                                // A missing key leaves the field as the constructor set it.
                                if (val == null) {
                                    Log.d("Json", "unWrapObj: null array");
                                } else {
                                    boolean originalAccessible = f.isAccessible();
                                    f.setAccessible(true);
                                    if (val instanceof JSONObject) {
                                        JSONObject genericType = (JSONObject)val;
                                        if (Map.class.isAssignableFrom(fieldType)) {
                                            // The map value type comes from the field's second
                                            // type argument, so Map fields must be declared with
                                            // type arguments; a raw Map fails the
                                            // ParameterizedType cast with ClassCastException.
                                            // Reassigning clazz here leaves the field list alone,
                                            // because that list is already built.
                                            clazz = (Class<T>) ((ParameterizedType)f.getGenericType()).getActualTypeArguments()[1];
                                            data = unwrapMap(genericType, fieldType, clazz);
                                        } else if (Object.class.isAssignableFrom(fieldType)) {
                                            data = unwrapObject(genericType, (Class<T>) fieldType);
                                        } else {
                                            data = null;
                                        }
                                    } else if (val instanceof JSONArray) {
                                        JSONArray genericType1 = (JSONArray)val;
                                        // Array fields take the element type from the array class
                                        // itself. Collection fields take it from the first type
                                        // argument, so they also need a parameterized declaration.
                                        if (fieldType.isArray()) {
                                            data = unwrapArray(genericType1, fieldType);
                                        } else if (Collection.class.isAssignableFrom(fieldType)) {
                                            Type genericType2 = f.getGenericType();
                                            clazz = (Class<T>) ((ParameterizedType)genericType2).getActualTypeArguments()[0];
                                            data = unwrapCollection(genericType1, fieldType, clazz);
                                        } else {
                                            data = null;
                                        }
                                    } else {
                                        // Strings, numbers, booleans and JSONObject.NULL all go
                                        // through unwrapPrimitive, which may return null.
                                        data = unwrapPrimitive(fieldType, val);
                                    }

                                    // A null value (an explicit null or an unconvertible
                                    // scalar) leaves a primitive field as the constructor set it.
                                    if (data != null || !fieldType.isPrimitive()) {
                                        try {
                                            f.set(object, data);
                                        } catch (IllegalAccessException e) {
                                            e.printStackTrace();
                                        }
                                    }

                                    f.setAccessible(originalAccessible);
                                }
                            }

                            return object;
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an array of the component type with one slot per JSON element. A null or empty
     * JSONArray gives a zero-length array rather than null; a class that is not an array gives
     * null.
     */
    public static Object unwrapArray(JSONArray JsonArray, Class<?> arrayClazz) {
        if (!arrayClazz.isArray()) {
            Log.e("Json", "unWrapArray: it is array , not object");
            return null;
        } else {
            Class<?> componentType = arrayClazz.getComponentType();
            Object newData;
            if (JsonArray == null) {
                Log.e("Json", "unWrapArray: array is null");
                newData = Array.newInstance(componentType, 0);
                Log.d("Json", "newArray:" + newData);
                return newData;
            } else if (JsonArray.length() == 0) {
                Log.e("Json", "unWrapArray: array length is 0");
                newData = Array.newInstance(componentType, 0);
                Log.d("Json", "newArray:" + newData);
                return newData;
            } else {
                newData = Array.newInstance(componentType, JsonArray.length());
                Log.d("Json", "newArray:" + newData);

                for(int i = 0; i < JsonArray.length(); ++i) {
                    Object data = JsonArray.opt(i);
                    Object process;
                    if (data instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject)data;
                        // A map element gets no value type, so unwrapMap converts its values with
                        // Object as their target type.
                        if (Map.class.isAssignableFrom(componentType)) {
                            process = unwrapMap(jsonObject, componentType, null);
                        } else if (Object.class.isAssignableFrom(componentType)) {
                            process = unwrapObject(jsonObject, componentType);
                        } else {
                            process = null;
                        }
                    } else if ((data instanceof JSONArray)) {
                        JSONArray jsonArray = (JSONArray)data;
                        // Nested arrays recurse with the inner array class; for example,
                        // [[1,2],[3]] into int[][] gives a jagged array with rows of length 2 and
                        // 1.
                        if (componentType.isArray()) {
                            process = unwrapArray(jsonArray, componentType);
                        } else if (Collection.class.isAssignableFrom(componentType)) {
                            // Collection elements get no element type, so unwrapCollection falls
                            // back to Object.
                            process = unwrapCollection(jsonArray, componentType, null);
                        } else {
                            process = null;
                        }
                    } else {
                        process = unwrapPrimitive(componentType, data);
                    }

                    // An unconvertible element of a primitive array keeps its default value.
                    if (process != null || !componentType.isPrimitive()) {
                        Array.set(newData, i, process);
                    }
                }

                return newData;
            }
        }
    }

    /**
     * Fills a new collection from jsonArray, converting each element toward componentType. List,
     * Set and Queue are replaced by ArrayList, HashSet and ArrayBlockingQueue so that newInstance
     * gets a concrete class; any other class is instantiated as given.
     */
    public static Collection unwrapCollection(JSONArray jsonArray, Class<?> collectionClazz, Class<?> componentType) {
        if (jsonArray == null) {
            Log.e("Json", "unWrapCollection: jsonArray is null");
            return null;
        } else {
            if (collectionClazz == List.class) {
                collectionClazz = ArrayList.class;
            } else if (collectionClazz == Set.class) {
                collectionClazz = HashSet.class;
            } else if (collectionClazz == Queue.class) {
                collectionClazz = ArrayBlockingQueue.class;
            }

            if (componentType == null) {
                Log.e("Json", "unWrapCollection: componentType is null");
                // With Object as the element type, scalars keep their JSON form, and nested JSON
                // objects become bare Object instances because Object has no fields to fill.
                componentType = Object.class;
            }

            Collection newData = (Collection)newInstance(collectionClazz);
            if (jsonArray.length() == 0) {
                return newData;
            } else {
                for(int i = 0; i < jsonArray.length(); ++i) {
                    Object data = jsonArray.opt(i);
                    Object process;
                    if (data instanceof JSONObject) {
                        JSONObject collectionData = (JSONObject)data;
                        if (Map.class.isAssignableFrom(componentType)) {
                            process = unwrapMap(collectionData, componentType, null);
                        } else if (Object.class.isAssignableFrom(componentType)) {
                            process = unwrapObject(collectionData, componentType);
                        } else {
                            process = null;
                        }
                    } else if ((data instanceof JSONArray)) {
                        JSONArray collectionData = (JSONArray)data;
                        if (componentType.isArray()) {
                            process = unwrapArray(collectionData, componentType);
                        } else if (Object.class.isAssignableFrom(componentType)) {
                            process = unwrapCollection(collectionData, componentType, null);
                        } else {
                            process = null;
                        }
                    } else {
                        process = unwrapPrimitive(componentType, data);
                    }

                    // Null results are added too, unlike primitive array slots. A HashSet keeps
                    // one copy of equal elements, so [1,1,2] into a Set of Integer gives two
                    // entries.
                    newData.add(process);
                }

                return newData;
            }
        }
    }

    /**
     * Copies each key of jsonObject into a new map, converting values toward valueType, or toward
     * Object when valueType is null. A null or interface mapType gives a HashMap; a concrete Map
     * class is built with newInstance.
     */
    public static Map unwrapMap(JSONObject jsonObject, Class<?> mapType, Class<?> valueType) {
        if (jsonObject == null) {
            Log.e("Json", "unWrapMap: jsonObject is null");
            return null;
        } else {
            if (valueType == null) {
                valueType = Object.class;
            }

            Map data = new HashMap();
            if (mapType != null && Map.class.isAssignableFrom(mapType) && !mapType.isInterface()) {
                data = (Map)newInstance(mapType);
            }

            Iterator it = jsonObject.keys();

            while(it.hasNext()) {
                Object key = it.next();
                if (key == null) {
                    Log.e("Json", "unWrapMap: key is null");
                } else if (!(key instanceof String)) {
                    Log.e("Json", "unWrapMap: key is not string:" + key.getClass());
                } else {
                    String keyName = (String)key;
                    Object val = jsonObject.opt(keyName);
                    Object process;
                    if (val instanceof JSONObject) {
                        JSONObject valueJSON = (JSONObject)val;
                        if (Map.class.isAssignableFrom(valueType)) {
                            process = unwrapMap(valueJSON, valueType, null);
                        } else if (Object.class.isAssignableFrom(valueType)) {
                            process = unwrapObject(valueJSON, valueType);
                        } else {
                            process = null;
                        }
                    } else if ((val instanceof JSONArray)) {
                        JSONArray valueJSON = (JSONArray)val;
                        if (valueType.isArray()) {
                            process = unwrapArray(valueJSON, valueType);
                        } else if (Collection.class.isAssignableFrom(valueType)) {
                            process = unwrapCollection(valueJSON, valueType, null);
                        } else {
                            // An array value whose target is neither an array nor a collection,
                            // such as valueType Object, becomes an Object[] rather than null.
                            process = unwrapArray(valueJSON, Object[].class);
                        }
                    } else {
                        process = unwrapPrimitive(valueType, val);
                    }

                    // Null results are stored as values, so an unconvertible value still leaves
                    // its key in the map.
                    data.put(keyName, process);
                }
            }

            return data;
        }
    }

    /**
     * Creates an instance through the first constructor that getDeclaredConstructors returns,
     * whatever its parameters. Primitive parameters get 0, false or the character '0', and
     * reference parameters get null. That array is in no particular order, so for a class with
     * several constructors the one used is not fixed. Returns null for types without constructors,
     * such as interfaces, and when construction fails.
     */
    public static <T> T newInstance(Class<T> type) {
        Log.d("Json", "newObj: type:" + type);
        Constructor<?>[] constructors = type.getDeclaredConstructors();
        if (constructors.length > 0) {
            Constructor<?> constructor = constructors[0];
            boolean originalAccessible = constructor.isAccessible();
            constructor.setAccessible(true);

            try {
                T data;
                try {
                    Class<?>[] parameters = constructor.getParameterTypes();
                    Object[] parametersObject = new Object[parameters.length];

                    for(int j = 0; j < parameters.length; ++j) {
                        Class<?> parameter = parameters[j];
                        if (parameter.isPrimitive()) {
                            if (short.class.isAssignableFrom(parameter)) {
                                parametersObject[j] = (short) 0;
                            } else if (int.class.isAssignableFrom(parameter)) {
                                parametersObject[j] = 0;
                            } else if (long.class.isAssignableFrom(parameter)) {
                                parametersObject[j] = 0L;
                            } else if (float.class.isAssignableFrom(parameter)) {
                                parametersObject[j] = 0.0F;
                            } else if (double.class.isAssignableFrom(parameter)) {
                                parametersObject[j] = 0.0D;
                            } else if (byte.class.isAssignableFrom(parameter)) {
                                parametersObject[j] = (byte) 0;
                            } else if (char.class.isAssignableFrom(parameter)) {
                                parametersObject[j] = '0';
                            } else if (boolean.class.isAssignableFrom(parameter)) {
                                parametersObject[j] = false;
                            }
                        }
                    }

                    data = (T)constructor.newInstance(parametersObject);
                    Log.d("Json", "newObj: new success");
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    return null;
                } catch (InstantiationException e) {
                    e.printStackTrace();
                    return null;
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                    return null;
                }

                return data;
            } finally {
                constructor.setAccessible(originalAccessible);
            }
        } else {
            return null;
        }
    }
}
