/*
 * Exposes the class name and fully qualified name used for a custom generator.
 */
package com.oblefen.ssdk.desen.core;

public interface Custom {
    String getUseCustomClassMethod(); //自定义生成方法类名称
    String getCustomClassFullName(); //自定义生成方法类全限定名
}
