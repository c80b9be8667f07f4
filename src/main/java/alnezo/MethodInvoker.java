/*
 * Calls a public static method, looked up by class name and method name, through reflection and
 * returns its result.
 */
package alnezo;

import java.lang.reflect.Method;

public class MethodInvoker {

    public static Object invokeStaticMethod(String className, String methodName, Class<?>[] paramTypes, Object... parameters) {
        // Every failure yields null: a missing class or method, an access problem, or an exception
        // thrown by the target. Callers therefore can't tell a failure from a method that returns
        // null.
        try {
            Class<?> clazz = Class.forName(className);
            Object result = null;
            if (clazz != null) {
                Method method = clazz.getMethod(methodName, paramTypes);
                if (method != null) {
                    method.setAccessible(true);
                    result = method.invoke(null, parameters);
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }
}
