/*
 * One method returning a String; implementations choose where the name comes from.
 */
package com.qihoo.nettraffic.info;

/**
 * Supplies the name ProxyHolder hands out.
 */
public interface NameProxy {
    String getName();
}
