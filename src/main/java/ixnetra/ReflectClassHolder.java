package ixnetra;

/**
 * 反射持有者
 */
public class ReflectClassHolder {
    //AuthParam的反射类
    public static Class<?> targetClass = null;

}
