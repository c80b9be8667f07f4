/*
 * Declares an empty callback type with no methods; StatInitializer holds one reference.
 */
package com.qihoo.nettraffic.stat;

public interface StatCallback {
}
