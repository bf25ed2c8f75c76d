/*
 * Holds shared constant types; DevStatus lists the three states that DataRepo derives for the
 * band.
 */
package com.yc.pedometer.sports.util;

public class Config {

    public enum DevStatus {
        Linked, UnBind, UnConnected
    }
}
