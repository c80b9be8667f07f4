/*
 * Empty abstract base that MonthQuotaConfig extends; it declares no members.
 */
package com.qihoo.nettraffic.net;

public abstract class ConfigBase {
}
