/*
 * Loads a UTF-8 properties file and turns its entries into configuration objects of the type E
 * that a subclass chooses. The file is read from the working directory when it exists there, and
 * otherwise from the classpath. Subclasses supply the file name and a config name. init must run
 * before getProperties or either getConfigObject overload, and close releases the stream that init
 * opened. Keys come from StringUtils.generateKeyName, built from the requested name, the config
 * name and each declared field name, and their values are written through setters by reflection.
 */
package com.oblefen.ssdk.desen.config;

import com.oblefen.ssdk.desen.exception.DesensitizeException;
import com.oblefen.ssdk.desen.util.StringUtils;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public abstract class AbstractPropertiesConfigLoader<E> implements ConfigLoader {
    /**
     * The stream opened by init stays open until close; prop stays null until init runs, or after
     * init finds neither file nor resource.
     */
    private InputStream in;
    private Properties prop;

    abstract String getPropertiesFileName();

    abstract String getConfigName();

    @Override
    public void close() {
        if (isInit()) {
            try {
                in.close();
            } catch (IOException e) {
                throw new DesensitizeException("config loader close error");
            }
        }
    }

    /**
     * 按子类声明的泛型类型创建配置对象，并通过属性的 setter 填充配置值
     */
    public E getConfigObject(String name) {
        try {
            // The type argument is read from the direct superclass, so the runtime class itself
            // must extend this class with a concrete E; otherwise the cast fails and null is
            // returned.
            final ParameterizedType genericSuperclass = (ParameterizedType) this.getClass().getGenericSuperclass();
            final Type type = genericSuperclass.getActualTypeArguments()[0];
            Class<E> clazz = (Class) type;
            Object result = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields) {
                String key = field.getName();
                String property = this.getProperties().getProperty(StringUtils.generateKeyName(name, this.getConfigName(), key));
                PropertyDescriptor propertyDescriptor = new PropertyDescriptor(key, clazz);
                Method set = propertyDescriptor.getWriteMethod();
                // Fields without a setter are skipped. A missing key passes null, and each setter
                // receives the raw String, so a setter taking another type throws and the whole
                // call prints the trace and returns null.
                if (set != null) {
                    set.invoke(result, property);
                }
            }
            return (E) result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public E getConfigObject(String name, E item) {
        try {
            // item is used only for its runtime class; a fresh instance is filled, and item itself
            // is not touched.
            Class clazz = item.getClass();
            Object result = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();

            for (Field field : fields) {
                String key = field.getName();
                Object property = this.getProperties().get(StringUtils.generateKeyName(name, this.getConfigName(), key));
                String setMethodName = "set"
                        + key.substring(0, 1).toUpperCase()
                        + key.substring(1);

                // The setter must be named "set" plus the capitalised field name and take the
                // field's declared type. Any missing setter or failure aborts with
                // DesensitizeException instead of returning null.
                Method set = clazz.getMethod(setMethodName, field.getType());
                set.invoke(result, property);

            }
            return (E) result;
        } catch (Exception e) {
            throw new DesensitizeException("load common masker error");
        }
    }

    public Properties getProperties() {
        return prop;
    }

    @Override
    public void init() {
        try {
            prop = new Properties();
            File f = new File(this.getPropertiesFileName());
            if (f.exists()) {
                in = new FileInputStream(f);
            } else {
                in = DensenEngineConfigLoader.class.getClassLoader().getResourceAsStream(this.getPropertiesFileName());
            }

            // If neither the file nor the resource exists, in is null and init fails before
            // any key is read.
            if (in == null) {
                prop = null;
                throw new DesensitizeException("load desensitize masker config error");
            }
            prop.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            throw new DesensitizeException("load desensitize masker config error");
        }
    }

    @Override
    public boolean isInit() {
        // Init is judged by prop alone, which is set before loading, so a failed read still counts
        // as initialised.
        return prop != null;
    }
}
