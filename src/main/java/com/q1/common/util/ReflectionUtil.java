/*
 * Reads a public static field through reflection, given the class name and the field name.
 */
package com.q1.common.util;

public class ReflectionUtil {

    /**
     * 读取类的静态常量，类或字段不存在时为 null
     */
    public static Object getConst(String className, String fieldName) {
        try {
            // getField finds only public fields, inherited ones included.
            return Class.forName(className).getField(fieldName).get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}
