/*
 * Static slots for the Method handles ReflectAuthChecker invokes; each stays null until set.
 */
package ixnetra;

import java.lang.reflect.Method;

/**
 * 反射方法持有者
 */
public class ReflectMethodHolder {
    public static Method checkMethod = null;
    public static Method checkAllMethod = null;
    public static Method checkListMethod = null;
}
