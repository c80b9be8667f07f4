/*
 * One list entry: a contact name, the number, and the SimId it belongs to.
 */
package com.qihoo.blockdroid.sdk.i;

public class NumberInfo {
    public String name;
    public String number;
    public SimId simId;
}
