/*
 * Gives Simple XML a MyEnumTransform for every enum class.
 */
package com.sylavex;

import com.sylavex.common.nepsa.xml.simplexml.MyEnumTransform;

import org.simpleframework.xml.transform.Matcher;
import org.simpleframework.xml.transform.Transform;

final class EnumMatcher implements Matcher {
    @Override
    public final Transform match(final Class type) {
        if (type.isEnum()) {
            return new MyEnumTransform(type);
        }
        // Returning null leaves non-enum types to the framework's other transforms.
        return null;
    }
}
