/*
 * Forwards permission-state queries to three methods reached by reflection through
 * ReflectMethodHolder. List parameters are first converted into instances of the class held by
 * ReflectClassHolder. Each query returns false without invoking anything while
 * SdkEnv.isWorkingAsSdk is set, and also when one of the caught reflection exceptions occurs. The
 * holder fields must be filled before the first call, because invoking a null Method throws
 * NullPointerException, which is not caught.
 */
package ixnetra;

import com.qihoo360.mobilesafe.authguidelib.env.SdkEnv;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

public class ReflectAuthChecker {

    /**
     * 通过pair参数查询权限状态
     *
     * @param permission 待查询的权限名称
     * @param key        参数的键值
     * @param val        参数的值
     * @return 返回查询结果
     */
    public static boolean checkPair(String permission, int key, int val) {
        Boolean res = false;
        if (SdkEnv.isWorkingAsSdk) {
            return res;
        }
        try {
            // The null receiver requires checkMethod to be static, and the Boolean it returns is
            // unboxed on return.
            res = (Boolean) ReflectMethodHolder.checkMethod.invoke(null, permission, key, val);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 通过pair参数查询权限状态
     *
     * @param permission 待查询的权限名称
     * @param key        参数的键值
     * @param val        参数的值
     * @return 返回查询结果
     */
    public static boolean checkState(String permission, int key, int val) {
        Boolean res = false;
        if (SdkEnv.isWorkingAsSdk) {
            return res;
        }
        try {
            res = (Boolean) ReflectMethodHolder.checkAllMethod.invoke(null, permission, key, val);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return res;
    }

    /**
     * 通过参数列表查询权限状态
     *
     * @param permission 待查询的权限名称
     * @param key        参数的键值
     * @param params     AuthParam参数列表
     * @return 返回查询结果
     */
    public static boolean checkList(String permission, int key, List<AuthParam> params) {
        Boolean res = false;
        if (SdkEnv.isWorkingAsSdk) {
            return res;
        }
        if (params == null || params.size() == 0) {
            return res;
        }
        try {
            // If conversion drops every entry, the remote method still receives an empty list.
            List<Object> newParams = createRemoteParams(params);
            res = (Boolean) ReflectMethodHolder.checkListMethod.invoke(null, permission, key, newParams);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return res;
    }

    //参数转换
    private static List<Object> createRemoteParams(List<AuthParam> params) {
        List<Object> objList = new ArrayList<Object>();
        if (null == ReflectClassHolder.targetClass) {
            return objList;
        }
        Constructor cons1 = null;
        Constructor cons2 = null;
        Constructor cons3 = null;
        Constructor cons4 = null;
        // The four lookups share one try block, so the first missing constructor leaves it and
        // every later one null. Without an (int, float) constructor, kinds 2, 3 and 4 are all
        // dropped below, while kind 1 still converts.
        try {
            cons1 = ReflectClassHolder.targetClass.getDeclaredConstructor(new Class[]{int.class, int.class});
            cons2 = ReflectClassHolder.targetClass.getDeclaredConstructor(new Class[]{int.class, float.class});
            cons3 = ReflectClassHolder.targetClass.getDeclaredConstructor(new Class[]{int.class, String.class});
            cons4 = ReflectClassHolder.targetClass.getDeclaredConstructor(new Class[]{int.class, long.class});
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        try {
            // Params whose kind has no constructor, or lies outside 1 to 4, are skipped. An
            // exception while instantiating ends the loop and returns only the objects built
            // before it.
            for (AuthParam pa : params) {
                Object Obj = null;
                if (pa.getKind() == 1 && cons1 != null) {
                    Obj = cons1.newInstance(pa.getKey(), pa.getIntValue());
                } else if (pa.getKind() == 2 && cons2 != null) {
                    Obj = cons2.newInstance(pa.getKey(), pa.getFloatValue());
                } else if (pa.getKind() == 3 && cons3 != null) {
                    Obj = cons3.newInstance(pa.getKey(), pa.getStringValue());
                } else if (pa.getKind() == 4 && cons4 != null) {
                    Obj = cons4.newInstance(pa.getKey(), pa.getLongValue());
                }
                if (null != Obj) {
                    objList.add(Obj);
                }
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return objList;
    }
}
