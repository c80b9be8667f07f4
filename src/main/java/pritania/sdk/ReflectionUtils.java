/*
 * Wraps class lookup, method lookup and invocation so that each failure yields null instead of an
 * exception; invokeStatic chains all three and stops at the first null.
 */
package pritania.sdk;

import java.lang.reflect.Method;

/**
 * Reflection helpers; failures give null.
 */
public class ReflectionUtils {

    public static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Method findMethod(Class<?> cls, String name, Class<?>... types) {
        try {
            // Finds only methods declared on cls itself, not inherited ones; setAccessible makes
            // private ones callable too.
            Method m = cls.getDeclaredMethod(name, types);
            m.setAccessible(true);
            return m;
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object invokeMethod(Method method, Object receiver, Object... args) {
        try {
            // Null also comes from void or null-returning methods, so it does not prove that the
            // call failed.
            return method.invoke(receiver, args);
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object invokeStatic(String className, String name, Class<?>[] types, Object[] args) {
        Class<?> cls = findClass(className);
        Method m = cls == null ? null : findMethod(cls, name, types);
        return m == null ? null : invokeMethod(m, null, args);
    }
}
