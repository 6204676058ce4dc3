package com.alibaba.fastjson.parser.a;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one parsed value into the target object, through the Field b.c when b.d_3 is set and
 * through the Method b.b otherwise.
 */
public abstract class d {

    public final Class<?> c;
    public final com.alibaba.fastjson.b.a     b;

    public d(Class<?> clazz, com.alibaba.fastjson.b.a fieldInfo, int fieldIndex) {
        this.c = clazz;
        this.b = fieldInfo;
    }

    public abstract void a(com.alibaba.fastjson.parser.b parser, Object object,
                           Type objectType, Map<String, Object> fieldValues);

    /**
     * These primitive setters avoid boxing, and IllegalAccessException escapes without being
     * wrapped.
     */
    public void a(Object object, double value) throws IllegalAccessException {
        b.c.setDouble(object, value);
    }

    public void a(Object object, float value) throws IllegalAccessException {
        b.c.setFloat(object, value);
    }

    public void a(Object object, int value) throws IllegalAccessException {
        b.c.setInt(object, value);
    }

    public void a(Object object, long value) throws IllegalAccessException {
        b.c.setLong(object, value);
    }

    public void a(Object object, Object value) {
        // Null cannot be stored into a primitive, so the current value is kept.
        if (value == null && b.f.isPrimitive()) {
            return;
        }

        final Field field = b.c;
        final Method method = b.b;

        try {
            if (b.d_3) {
                if (!b.i) {
                    field.set(object, value);
                    return;
                }

                // When b.i is set, the existing Map or Collection is read and value is merged into
                // it rather than replacing it. A null container drops value silently.
                if (Map.class.isAssignableFrom(b.f)) {
                    Map map = (Map) field.get(object);

                    if (map == null) {
                        return;
                    }

                    Map valueMap = (Map) value;

                    map.putAll(valueMap);
                } else {
                    Collection collection = (Collection) field.get(object);
                    if (collection == null) {
                        return;
                    }

                    collection.addAll((Collection) value);
                }
                return;
            }

            if (!b.i) {
                method.invoke(object, value);
                return;
            }

            if (Map.class.isAssignableFrom(b.f)) {
                Map map = (Map) method.invoke(object);

                if (map == null) {
                    return;
                }

                Map valueMap = (Map) value;

                map.putAll(valueMap);
                return;
            }

            {
                // Any target that is not a Map is cast to a Collection; other types fail the cast.
                Collection collection = (Collection) method.invoke(object);
                if (collection == null) {
                    return;
                }

                collection.addAll((Collection) value);
            }
        } catch (Exception e) {
            // Every failure, including bad casts and reflection errors, surfaces as a
            // JSONException with b.a in its message.
            throw new JSONException("set property error, " + b.a, e);
        }
    }
}
