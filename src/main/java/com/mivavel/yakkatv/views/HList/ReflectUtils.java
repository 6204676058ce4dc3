/*
 * Helpers that read or write static int fields and call a view's isOpaque method by reflection.
 * Each helper catches reflection failures itself, so callers never see those exceptions and get a
 * default or an unchanged field instead.
 */
package com.mivavel.yakkatv.views.HList;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Returns 0 when the field is not declared directly on clazz or cannot be read, so a real
     * value of 0 cannot be told apart from failure. The object passed to getInt is ignored for a
     * static field.
     */
    public static int getStaticIntField(Object owner, Class clazz, String name) {
        int res = 0;
        try {
            Field pages = clazz.getDeclaredField(name);
            pages.setAccessible(true);
            res = pages.getInt(clazz);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        return res;
    }

    /**
     * getField finds only public fields, including inherited ones, and accessibility is not
     * changed. A non-public name therefore fails with NoSuchFieldException, which is only printed.
     */
    public static void setStaticIntField(Class clazz, String name, int value) {
        try {
            Field field = clazz.getField(name);
            field.setInt(clazz, value);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }



    /**
     * Returns true when no isOpaque is found or when the call fails.
     */
    public static boolean callIsOpaque(Object view) {
        boolean opaque = true;
        try {

            //调用isOpaque方法
            Method methods[] = view.getClass().getDeclaredMethods();
            Method method = null;
            // Only methods declared on the exact runtime class are searched, not its superclasses,
            // and the first method with that name is taken whatever its parameters are.
            for(Method m : methods){
                if("isOpaque".equals(m.getName())){
                    m.setAccessible(true);
                    method = m;
                    break;
                }
            }
            if(method != null) {
                opaque = (Boolean) method.invoke(view);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return opaque;
    }

}
