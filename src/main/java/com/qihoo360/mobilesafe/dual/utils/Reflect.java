/*
 * Reflection helpers that reach platform classes and methods by name, catching lookup failures and
 * returning null, false or a default value instead of throwing. getServiceFromServerManager
 * fetches a binder with ServiceManager.checkService and converts it through the named interface's
 * nested Stub.asInterface; isExistServiceFromServerManager only tests that result for null.
 * reflectInvoke and both isMethodExist overloads walk up the superclass chain: the first with
 * public lookups, the others with declared ones.
 */
package com.qihoo360.mobilesafe.dual.utils;

import android.content.Context;
import android.net.Uri;
import android.os.IBinder;

import java.lang.reflect.Method;

public class Reflect {

	public final static Uri TELEPHONY_CARRIERS_CONTENT_URL = Uri
			.parse("content://telephony/carriers");

	/**
	 * Returns SystemProperties.get(key) through reflection, or null if the class, method or call
	 * fails.
	 */
	public static String getSystemProperties(String key, String defValue) {
		String value = null;
		Class<?> spClass = null;
		Method method = null;
		try {
			if (value == null) {
				spClass = Class.forName("android.os.SystemProperties");
				method = spClass.getMethod("get", new Class[] { String.class });
			}
			// get is static, so the Class object passed as receiver is ignored.
			value = (String) method.invoke(spClass, new Object[] { key });
		} catch (Exception e) {

		}
		return value;
	}

	/**
	 * Calls getSystemService(name) on the context's runtime class; errors are printed and give
	 * null.
	 */
	public static Object getServiceFromContext(Context context, String name) {
		Method method = null;
		Object stub = null;
		Class<?> stubClass = context.getClass();
		try {
			method = stubClass.getMethod("getSystemService",
					new Class[] { String.class });
			method.setAccessible(true);
			stub = method.invoke(context, new Object[] { name });
		} catch (Exception e) {
			e.printStackTrace();
			stub = null;
		}
		return stub;
	}

	public static Object getServiceFromServerManager(String name,String servicestring) {
		Object stub = null;
		Class<?> smClass = null;
		try {
			smClass = Class.forName("android.os.ServiceManager");
			Method getener = smClass.getMethod("checkService",
					new Class[] { String.class });
			// checkService and asInterface are static, so the class objects passed as receivers
			// are ignored.
			Object binder = getener.invoke(smClass, new Object[] { servicestring });
			// name must be the fully qualified interface class, because its nested Stub class is
			// loaded from it.
			Class<?> subclazz = Class.forName(name + "$Stub");
			Method method = subclazz.getMethod("asInterface",
					new Class[] { IBinder.class });

			stub = method.invoke(subclazz, new Object[] { binder });
		} catch (Exception e) {
			stub = null;
		}
		return stub;
	}
	
	public static boolean isExistServiceFromServerManager(String name,String servicestring) {
		Object stub = getServiceFromServerManager(name,servicestring);
		return stub != null ;
	}
	
	
	/**
	 * clazz may be a Class, detected by its toString beginning with "class" and used as the
	 * receiver of a static call, or an instance whose runtime class is searched. defData is
	 * returned when no matching method is found or the call throws.
	 */
	public static Object reflectInvoke(Object clazz, String methodName,Object defData,Class <?>[] clsArray,Object... arrayObj) {
		Object object = defData;
        try {
        	Class <?> subClass = clazz.toString().startsWith("class")? (Class<?>) clazz : clazz.getClass();
        	Method method = null;
	        while(subClass != null) {
	            try {
	                method = subClass.getMethod(methodName, clsArray);
	                if(method != null) {
	                    break;
	                }
	            } catch (Exception e) {
	            	
	            }
	            subClass = subClass.getSuperclass();
	        }
	        if(method != null) {
	            object = method.invoke(clazz, arrayObj);
	        }
        } catch (Exception e) {
        	object = defData;
        }
        return object;
    }
    
    /**
     * getDeclaredMethod is tried on each class up the chain, so private and protected methods are
     * found as well as public ones.
     */
    public static boolean isMethodExist(Object clazz, String methodName, Class <?>[] clsArray) {
        Class<?> subClass;
        Method method = null;
        try {
        	subClass = clazz.getClass();
        	while(subClass != null) {
                try {
                    method = subClass.getDeclaredMethod(methodName, clsArray);
                    if(method != null) {
                        return true;
                    }
                } catch (Exception e) {
                	
                }
                subClass = subClass.getSuperclass();
            }
        } catch (Exception e) {
        	
        }
        return false;
    }
    
    /**
     * Same search starting from the class loaded by name; false also when that class cannot be
     * loaded.
     */
    public static boolean isMethodExist(String className, String methodName, Class <?>[] clsArray) {
        Class<?> subClass;
        Method method = null;
        try {
        	subClass = Class.forName(className);
	        while(subClass != null) {
	            try {
	                method = subClass.getDeclaredMethod(methodName, clsArray);
	                if(method != null) {
	                    return true;
	                }
	            } catch (Exception e) {

	            }
	            subClass = subClass.getSuperclass();
	        }
        } catch (Exception e) {

        }
        return false;
    }
    
    /**
     * Class.forName also runs the class's static initialiser, so checking existence can have that
     * side effect.
     */
    public static boolean isClassExist(String className) {
    	boolean isExist = false;
    	Class<?> subClass;
    	try {
			subClass = Class.forName(className);
			if (subClass != null) {
				isExist = true;
			}
		} catch (ClassNotFoundException e) {

		}
    	return isExist;
    }
}
