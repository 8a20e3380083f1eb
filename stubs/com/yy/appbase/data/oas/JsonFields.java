// Stand-in for the app's base library (com.yy.appbase, not part of this module): fills a bean's public fields
// from the JSON keys of the same names.
package com.yy.appbase.data.oas;

import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

final class JsonFields {
    private JsonFields() {
    }

    static void fill(Object bean, JSONObject o) {
        for (Field f : bean.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers()) || !o.has(f.getName())) {
                continue;
            }
            try {
                Class<?> t = f.getType();
                String k = f.getName();
                if (t == String.class) {
                    f.set(bean, o.optString(k));
                } else if (t == int.class) {
                    f.setInt(bean, o.optInt(k));
                } else if (t == long.class) {
                    f.setLong(bean, o.optLong(k));
                } else if (t == boolean.class) {
                    f.setBoolean(bean, o.optBoolean(k));
                } else if (t == double.class) {
                    f.setDouble(bean, o.optDouble(k));
                }
            } catch (IllegalAccessException ignored) {
            }
        }
    }
}
