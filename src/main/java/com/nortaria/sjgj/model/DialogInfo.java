/*
 * Serializable holder for a dialog's title, message, two button labels, a type code and an extra
 * payload.
 */
package com.nortaria.sjgj.model;

import java.io.Serializable;

public class DialogInfo implements Serializable {

    private static final long serialVersionUID = 2253398690029903676L;
    public String posLabel;
    public String ngLablel;
    public String msg;
    public String title;
    public int type;
    public Object extra;
}
