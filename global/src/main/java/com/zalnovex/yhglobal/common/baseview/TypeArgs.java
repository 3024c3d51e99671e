/*
 * Builds an object from the type arguments of a screen's generic superclass. It walks up from the
 * screen's class to the first superclass declared with type arguments and creates the argument at
 * the given index with its no-argument constructor. It returns null whenever something does not
 * fit.
 */
package com.zalnovex.yhglobal.common.baseview;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/** Creates the presenter and model a screen names as its base class's type arguments. */
final class TypeArgs {
    @SuppressWarnings("unchecked")
    static <T> T create(Object screen, int index) {
        for (Class<?> c = screen.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            Type t = c.getGenericSuperclass();
            if (t instanceof ParameterizedType) {
                Type[] args = ((ParameterizedType) t).getActualTypeArguments();
                // For a screen declared as X extends Base<P, M>, index 0 gives a new P and index 1
                // a new M. An argument that is a type variable or a parameterized type yields
                // null.
                if (index < args.length && args[index] instanceof Class) {
                    try {
                        return (T) ((Class<?>) args[index]).newInstance();
                    } catch (Exception e) {
                        // No accessible no-argument constructor, or an abstract class, ends in
                        // null rather than an exception.
                        return null;
                    }
                }
                // The search stops at the first parameterized superclass, even when the index does
                // not match there.
                return null;
            }
        }
        return null;
    }
}
