/**
 * Stand-in for the card terminal SDK's MyEnumTransform: the simple-xml Transform that writes an
 * enum as its protocol wording (its public "value" field when it has one, else its toString()) and
 * reads either that wording or the constant's name back.
 */
package com.sylavex.common.nepsa.xml.simplexml;

import org.simpleframework.xml.transform.Transform;

import java.lang.reflect.Field;

public class MyEnumTransform implements Transform<Enum> {
    private final Class<? extends Enum> type;

    public MyEnumTransform(Class type) {
        this.type = type;
    }

    @Override
    public Enum read(String value) throws Exception {
        for (Enum constant : type.getEnumConstants()) {
            if (wording(constant).equals(value)) {
                return constant;
            }
        }
        return Enum.valueOf(type, value);
    }

    @Override
    public String write(Enum value) throws Exception {
        return wording(value);
    }

    private static String wording(Enum constant) throws IllegalAccessException {
        try {
            Field field = constant.getDeclaringClass().getField("value");
            if (field.getType() == String.class) {
                return (String) field.get(constant);
            }
        } catch (NoSuchFieldException noValueField) {
            // worded by toString()
        }
        return constant.toString();
    }
}
