package com.alibaba.fastjson.parser.a;

import com.alibaba.fastjson.JSONException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.Map;

/**
 * Writes one parsed value into the target object, through the Field b.field when b.fieldAccess is set and
 * through the Method b.method otherwise.
 */
public abstract class d {

    public final Class<?> c;
    public final com.alibaba.fastjson.util.FieldInfo     b;

    public d(Class<?> clazz, com.alibaba.fastjson.util.FieldInfo fieldInfo, int fieldIndex) {
        this.c = clazz;
        this.b = fieldInfo;
    }

    public abstract void a(com.alibaba.fastjson.parser.DefaultJSONParser parser, Object object,
                           Type objectType, Map<String, Object> fieldValues);

    /**
     * These primitive setters avoid boxing, and IllegalAccessException escapes without being
     * wrapped.
     */
    public void a(Object object, double value) throws IllegalAccessException {
        b.field.setDouble(object, value);
    }

    public void a(Object object, float value) throws IllegalAccessException {
        b.field.setFloat(object, value);
    }

    public void a(Object object, int value) throws IllegalAccessException {
        b.field.setInt(object, value);
    }

    public void a(Object object, long value) throws IllegalAccessException {
        b.field.setLong(object, value);
    }

    public void a(Object object, Object value) {
        // Null cannot be stored into a primitive, so the current value is kept.
        if (value == null && b.fieldClass.isPrimitive()) {
            return;
        }

        final Field field = b.field;
        final Method method = b.method;

        try {
            if (b.fieldAccess) {
                if (!b.getOnly) {
                    field.set(object, value);
                    return;
                }

                // When b.getOnly is set, the existing Map or Collection is read and value is merged into
                // it rather than replacing it. A null container drops value silently.
                if (Map.class.isAssignableFrom(b.fieldClass)) {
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

            if (!b.getOnly) {
                method.invoke(object, value);
                return;
            }

            if (Map.class.isAssignableFrom(b.fieldClass)) {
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
            // JSONException with b.name in its message.
            throw new JSONException("set property error, " + b.name, e);
        }
    }
}
