/*
 * Holds only the enum that picks the correction path.
 */
package com.qihoo360.nettraffic.adjust;

/**
 * How a correction reaches the operator: by query SMS or by an operator API.
 */
public class AdjustEnv {
    public enum AdjustImplType {
        SMS, API
    }
}
