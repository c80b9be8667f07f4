package com.qihoo360.mobilesafe.ui.common.other;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/*******************************************************************************
 * 5.0以上使用,低于5.0可以做兼容
 *******************************************************************************/
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE})
public @interface Version5 {

}
