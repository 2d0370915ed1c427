/*
 * Holds a single static boolean flag that is false at start and shared across the app.
 */
package com.eltalin;

public class ContentReloadFlag {
    public static boolean contentReloadFlag = false;
}
