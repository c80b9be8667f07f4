/*
 * Serializable holder for a type string, an operation string and an untyped data object. The data
 * accessors are named getData and setData while the field is DATA.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;

public class NativeBean implements Serializable {

    private static final long serialVersionUID = 8559850086910908665L;
    private String TYPE;
    private String OPERATION;
    private Object DATA;

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String tYPE) {
        this.TYPE = tYPE;
    }

    public String getOPERATION() {
        return OPERATION;
    }

    public void setOPERATION(String oPERATION) {
        this.OPERATION = oPERATION;
    }

    public Object getData() {
        return DATA;
    }

    public void setData(Object obj) {
        this.DATA = obj;
    }

}
