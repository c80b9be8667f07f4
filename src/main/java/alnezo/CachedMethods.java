/*
 * Holds three shared reflective Method references as package-wide static slots, which start out
 * null.
 */
package alnezo;

import java.lang.reflect.Method;

class CachedMethods {
    static Method primaryMethod;
    static Method secondaryMethod;
    static Method tertiaryMethod;
}
