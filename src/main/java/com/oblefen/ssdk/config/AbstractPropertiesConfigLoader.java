/*
 * Loads a UTF-8 properties file from the "conf" location named by the subclass and builds
 * configuration objects from it by reflection. Each declared field of a target class is looked up
 * under a key made from a label code, the subclass's config name and the field name, and the value
 * is written through that field's setter. init must succeed before either getConfigObject
 * overload, since getProperties returns null until then.
 */
package com.oblefen.ssdk.config;

import com.oblefen.ssdk.exception.DataRecognizedException;
import com.oblefen.ssdk.util.StringUtils;

import java.beans.PropertyDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * 配置文件抽象类, 为配置文件提供统一的schema
 * 目前先支持Properties配置文件方式配置内容
 *
 * @param <E>
 */
abstract public class AbstractPropertiesConfigLoader<E> implements ConfigLoader {
    private Properties prop;
    private InputStream in;


    @Override
    public void init() {

        try {
            prop = new Properties();
            in = TextLoader.getFilePath("conf", this.getPropertiesFileName());
            // When the file is not found, prop is reset to null so isInit reports false, and then
            // the exception is thrown.
            if (in == null) {
                prop = null;
                throw new DataRecognizedException("load desensitize masker config error");
            }
            // The reader decodes the stream as UTF-8 rather than the ISO-8859-1 that
            // Properties.load(InputStream) would use.
            prop.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            throw new DataRecognizedException("load desensitize masker config error");
        }
    }

    @Override
    public boolean isInit() {
        return prop != null;
    }

    @Override
    public void close() {

        if (isInit()) {
            try {
                // The stream is closed only when prop is set, so close after a failed lookup does
                // nothing.
                in.close();
            } catch (IOException e) {
                throw new DataRecognizedException("config loader close error");
            }
        }
    }

    /**
     * A fresh instance of the template's runtime class is created, so it needs a no-arg
     * constructor, and the template's own field values are ignored. Any failure becomes a
     * DataRecognizedException.
     */
    public E getConfigObject(String labelCode, E fromTemplateWrapper) {
        int i, count;
        Class templateClass;
        Object result = null;
        Field[] declaredFields;
        String key, fieldName, methodName;
        Object fieldValue;
        Method method;

        try {
            templateClass = fromTemplateWrapper.getClass();
            result = templateClass.newInstance();
            declaredFields = templateClass.getDeclaredFields();
            count = declaredFields.length;
            for (i = 0; i < count; i++) {
                fieldName = declaredFields[i].getName();
                key = StringUtils.generateKeyName(labelCode, this.getConfigName(), fieldName);
                fieldValue = this.getProperties().get(key);
                // Field "mask" maps to setMask, which must be public and take exactly the field's
                // declared type.
                methodName = new StringBuffer().append("set").append(fieldName.substring(0, 1).toUpperCase()).append(fieldName.substring(1)).toString();
                method = templateClass.getMethod(methodName, declaredFields[i].getType());
                method.invoke(result, fieldValue);
            }
        } catch (Exception e) {
            throw new DataRecognizedException("load common masker error");
        }
        return (E) result;
    }

    public Properties getProperties() {
        return this.prop;
    }

    /**
     * Name of the file looked up under "conf".
     */
    abstract String getPropertiesFileName();

    /**
     * Middle part of every property key.
     */
    abstract String getConfigName();

    /**
     * 按泛型参数类型创建配置对象, 以字段名从properties中读取值并通过setter写入.
     * 出错时返回null.
     */
    public E getConfigObject(String labelCode){
        Class clazz = null;
        // 获取目标对象的Class对象

        try {
            // This resolves only when the concrete subclass directly extends this class with a
            // concrete type, e.g. extends AbstractPropertiesConfigLoader<Foo> yields Foo.
            ParameterizedType type = (ParameterizedType) getClass().getGenericSuperclass();
            clazz = (Class) type.getActualTypeArguments()[0];
            Object res = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {

                String name = field.getName();
                String key = StringUtils.generateKeyName(labelCode, this.getConfigName(), name);

                // A missing key yields null, and that null is still passed to the setter.
                String value = this.getProperties().getProperty(key);


                // PropertyDescriptor throws when the field lacks a matching getter and setter, so
                // the catch block returns null for the whole call.
                PropertyDescriptor propertyDescriptor = new PropertyDescriptor(name,clazz);
                // 获得写方法
                Method methodGetter = propertyDescriptor.getWriteMethod();

                if (methodGetter != null) {
                    methodGetter.invoke(res, value);
                }
            }
            return (E) res;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
