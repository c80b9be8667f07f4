/*
 * Turns byte counts into short display strings with a G, M, K or B suffix. Results come back
 * either as a two-element array, number at [0] and suffix at [1], or with the two joined. Every
 * fractional path goes through the one static sNumSizeFormat, so each branch sets both
 * fraction-digit limits right before formatting rather than relying on what an earlier call left.
 * Units are powers of 1024 but several tier boundaries use 1000, so some tiers print a value below
 * one.
 */
package com.nortaria.sjgj.base.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class WifiFormatUtils {
  /**
   * Shared by every method and changed in place on each call, so any new branch must set both
   * fraction limits before calling format. It uses the default locale, so decimal and grouping
   * separators follow the device.
   */
  public static NumberFormat sNumSizeFormat =  NumberFormat.getInstance();;

  static{
    sNumSizeFormat.setMaximumFractionDigits(0);
    sNumSizeFormat.setMinimumFractionDigits(0);
  }

  /**
   * 字节数转换成带有单位的字符串  ,包括GB,MB,KB三种单位，对于百兆以上的常用数据的后面一位小数需要保留
   *
   * @return 带有单位的数字和后缀，数字和后缀分开放在字符串数组的两个元素里。例如，长度为2的一个字符串数组，[0]为x.xx，[1]为G
   */
  public static String[] getFormatSizeSource(long size) {

    String[] str = new String[2];

    // The G tier starts at 1000 MiB (1,048,576,000 bytes), not at 1 GiB. That exact size divides
    // to 0.9765625 and prints as 0.98 G.
    if (size >= (float) (1024 * 1024 * 1000)) {
      str[1] = "G";
      // Anything above 999 GiB is capped at the fixed text 999 instead of being formatted.
      if (size > (float) (1024L * 1024 * 1024 * 999)) {
        str[0] = "999";
      } else if (size >= (float) (1024L * 1024 * 1024 * 100)) {
        sNumSizeFormat.setMaximumFractionDigits(0);
        sNumSizeFormat.setMinimumFractionDigits(0);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024 * 1024));
      } else {
        // Below 100 GiB the number keeps one or two decimals: 1,610,612,736 bytes is 1.5 GiB and
        // prints as 1.5.
        sNumSizeFormat.setMaximumFractionDigits(2);
        sNumSizeFormat.setMinimumFractionDigits(1);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024 * 1024));
      }
    } else if (size >= (float) (1024 * 1024)) {
      str[1] = "M";
      // M tiers: from 100 MiB at most one decimal, from 10 MiB exactly one, below that exactly
      // two. For example 5,242,880 bytes prints 5.00 M.
      if (size >= (float) (1024 * 1024 * 100)) {
        sNumSizeFormat.setMaximumFractionDigits(1);
        sNumSizeFormat.setMinimumFractionDigits(0);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024));
      } else if (size >= (float) (1024 * 1024 * 10)) {
        sNumSizeFormat.setMaximumFractionDigits(1);
        sNumSizeFormat.setMinimumFractionDigits(1);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024));
      } else {
        sNumSizeFormat.setMaximumFractionDigits(2);
        sNumSizeFormat.setMinimumFractionDigits(2);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024));
      }
    } else if (size >= 1000) {
      str[1] = "K";
      if (size >= (float) (100 * 1024)) {
        sNumSizeFormat.setMaximumFractionDigits(1);
        sNumSizeFormat.setMinimumFractionDigits(0);
        str[0] = sNumSizeFormat.format((float) size / 1024);
      } else if (size >= (float) (10 * 1024)) {
        sNumSizeFormat.setMaximumFractionDigits(1);
        sNumSizeFormat.setMinimumFractionDigits(1);
        str[0] = sNumSizeFormat.format((float) size / 1024);
      } else {
        sNumSizeFormat.setMaximumFractionDigits(2);
        sNumSizeFormat.setMinimumFractionDigits(2);
        str[0] = sNumSizeFormat.format((float) size / 1024);
      }
    } else {
      // Negative sizes are clamped to 0 and labelled M, while 0 to 999 bytes print as a plain
      // integer with B.
      if (size < 0) {
        size = 0;
        str[1] = "M";
      } else {
        str[1] = "B";
      }
      str[0] = String.valueOf(size);
    }

    return str;
  }

  /**
   * Same G and M thresholds as getFormatSizeSource, but G gains a one-decimal tier from 10 GiB,
   * 100 MiB and up prints whole numbers, and there is no K or B tier.
   */
  public static String[] getFormatSizeSourceForTraffic(long size) {

    String[] str = new String[2];

    if (size >= (float) (1024 * 1024 * 1000)) {
      str[1] = "G";
      if (size > (float) (1024L * 1024 * 1024 * 999)) {
        str[0] = "999";
      } else if (size >= (float) (1024L * 1024 * 1024 * 100)) {
        sNumSizeFormat.setMaximumFractionDigits(0);
        sNumSizeFormat.setMinimumFractionDigits(0);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024 * 1024));
      } else if (size >= (float) (1024L * 1024 * 1024 * 10)) {
        sNumSizeFormat.setMaximumFractionDigits(1);
        sNumSizeFormat.setMinimumFractionDigits(1);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024 * 1024));
      } else {
        sNumSizeFormat.setMaximumFractionDigits(2);
        sNumSizeFormat.setMinimumFractionDigits(2);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024 * 1024));
      }
    } else if (size >= (float) (1024 * 1024)) {
      str[1] = "M";
      if (size >= (float) (1024 * 1024 * 100)) {
        sNumSizeFormat.setMaximumFractionDigits(0);
        sNumSizeFormat.setMinimumFractionDigits(0);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024));
      } else if (size >= (float) (1024 * 1024 * 10)) {
        sNumSizeFormat.setMaximumFractionDigits(1);
        sNumSizeFormat.setMinimumFractionDigits(1);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024));
      } else {
        sNumSizeFormat.setMaximumFractionDigits(2);
        sNumSizeFormat.setMinimumFractionDigits(2);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024));
      }
    } else {
      // Anything under 1 MiB, negatives included, becomes a MiB fraction with exactly two
      // decimals: 524,288 bytes gives 0.50 M.
      DecimalFormat df2  = new DecimalFormat("#0.00");
      str[0] = df2.format((double)size / (1024 * 1024));
      str[1] = "M";
    }

    return str;
  }

  /**
   * 字节数转换成带有单位的字符串，包括G、M两种单位，不足1M时按整数M显示
   *
   * @return 带有单位的数字和后缀，数字和后缀分开放在字符串数组的两个元素里。例如，长度为2的一个字符串数组，[0]为x.xx，[1]为G
   */
  public static String[] getFormatSizeSourceForTrafficNoDot(long size) {

    String[] str = new String[2];

    if (size >= (float) (1024 * 1024 * 1000)) {
      str[1] = "G";
      if (size > (float) (1024L * 1024 * 1024 * 999)) {
        str[0] = "999";
      } else if (size >= (float) (1024L * 1024 * 1024 * 100)) {
        sNumSizeFormat.setMaximumFractionDigits(0);
        sNumSizeFormat.setMinimumFractionDigits(0);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024 * 1024));
      } else if (size >= (float) (1024L * 1024 * 1024 * 10)) {
        sNumSizeFormat.setMaximumFractionDigits(1);
        sNumSizeFormat.setMinimumFractionDigits(1);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024 * 1024));
      } else {
        sNumSizeFormat.setMaximumFractionDigits(2);
        sNumSizeFormat.setMinimumFractionDigits(2);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024 * 1024));
      }
    } else if (size >= (float) (1024 * 1024)) {
      str[1] = "M";
      if (size >= (float) (1024 * 1024 * 100)) {
        sNumSizeFormat.setMaximumFractionDigits(0);
        sNumSizeFormat.setMinimumFractionDigits(0);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024));
      } else if (size >= (float) (1024 * 1024 * 10)) {
        sNumSizeFormat.setMaximumFractionDigits(1);
        sNumSizeFormat.setMinimumFractionDigits(1);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024));
      } else {
        sNumSizeFormat.setMaximumFractionDigits(2);
        sNumSizeFormat.setMinimumFractionDigits(2);
        str[0] = sNumSizeFormat.format((float) size / (1024 * 1024));
      }
    } else {
      // Long division truncates toward zero, so every size from 0 to 1,048,575 bytes, and small
      // negatives, prints 0 M; -3,145,728 prints -3 M.
      str[0] = String.valueOf(size / (1024 * 1024));
      str[1] = "M";
    }

    return str;
  }


  /**
   * 字节数转换成带有单位的字符串  ,用于流量相关展示
   *
   * @return 数字与单位后缀拼接后的字符串
   */
  public static String getFormatTrafficSize(long size) {

    String[] source = getFormatSizeSourceForTrafficNoDot(size);
    // Joins with no space, so 524,288 bytes becomes 0M and 15,728,640 bytes becomes 15.0M.
    String result = source[0] + source[1];
    return result;
  }



  /**
   * 将以B为单位传递过来的垃圾文件数,格式化成带G，M，K，B的带小数点的字符串
   */
  public static String formatTrashSize(long mCachesSizeSum) {
    String[] mString = getFormatSizeSource(mCachesSizeSum);
    // For example 500 bytes gives 500B and 2,097,152 bytes gives 2.00M.
    String mTrashSizeWithUnit = mString[0] + mString[1];
    return mTrashSizeWithUnit;
  }


  /**
   * 获取网速的方法
   *
   * @param trafficSum byte单位的网速
   * @return 格式化后的网速，例如传递的trafficSum为10mb，则格式化后为10M
   */
  public static String getTrafficSpeed(float trafficSum) {

    String[] str = new String[2];

    if (trafficSum >= (float) (1024 * 1024 * 1000)) {
      str[1] = "G";
      if (trafficSum > (float) (1024L * 1024 * 1024 * 999)) {
        str[0] = "999";
      } else if (trafficSum >= (float) (1024L * 1024 * 1024 * 100)) {
        sNumSizeFormat.setMaximumFractionDigits(0);
        sNumSizeFormat.setMinimumFractionDigits(0);
        str[0] = sNumSizeFormat.format((float) trafficSum / (1024 * 1024 * 1024));
      } else if (trafficSum >= (float) (1024L * 1024 * 1024 * 10)) {
        sNumSizeFormat.setMaximumFractionDigits(1);
        sNumSizeFormat.setMinimumFractionDigits(1);
        str[0] = sNumSizeFormat.format((float) trafficSum / (1024 * 1024 * 1024));
      } else {
        sNumSizeFormat.setMaximumFractionDigits(2);
        sNumSizeFormat.setMinimumFractionDigits(2);
        str[0] = sNumSizeFormat.format((float) trafficSum / (1024 * 1024 * 1024));
      }
    } else if (trafficSum >= (float) (1024 * 1000)) {
      str[1] = "M";
      str[0] = String.valueOf((int) (trafficSum / (1024 * 1024)));
    } else if (trafficSum >= (float) 1000) {
      str[1] = "K";
      str[0] = String.valueOf((int) (trafficSum / 1024));
    } else {
      if (trafficSum == 0f) {
        str[0] = "0";
      } else {
        // Other values below 1000, negatives included, are divided by 1 MiB and rounded to a whole
        // number. Positive ones therefore always print 0.
        DecimalFormat df2 = new DecimalFormat("#0");
        str[0] = df2.format((double) trafficSum / (1024 * 1024));
      }
      str[1] = "M";
    }
    // Unlike the array methods, this returns the joined text, e.g. 20,971,520 gives 20M.
    return str[0] + str[1];
  }
}
