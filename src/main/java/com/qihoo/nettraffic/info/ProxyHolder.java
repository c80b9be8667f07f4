/*
 * Keeps one static name provider. getProxyName fails until setProxy has been given a non-null
 * provider, and passing null later clears it again.
 */
package com.qihoo.nettraffic.info;

public class ProxyHolder {
    // 代理
    private static NameProxy proxy = null;

    /**
     * 设置提供名称的代理
     */
    public static void setProxy(NameProxy nameProxy) {
        proxy = nameProxy;
    }

    /**
     * 由代理提供的名称，未设置代理时抛出异常
     * @return 代理提供的名称
     */
    public static String getProxyName() {
        if(proxy == null){
            throw new RuntimeException("Must set a proxy!");
        }

        return proxy.getName();
    }

}
