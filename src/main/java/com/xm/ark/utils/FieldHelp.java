/*
 * Reads, by reflection, a field declared on clazz itself, not an inherited one. A null target
 * reads a static field, and a missing name throws NoSuchFieldException.
 */
package com.xm.ark.utils;

import java.lang.reflect.Field;

/**
 * 反射读取对象的字段（字段声明在给定的类上，可为私有）
 */
public class FieldHelp {

    public static Object getField(Object target, Class<?> clazz, String fieldName) throws NoSuchFieldException, IllegalAccessException {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }
}
