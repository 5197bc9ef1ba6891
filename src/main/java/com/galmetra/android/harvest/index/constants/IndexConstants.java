/*
 * Holds two shared string constants, with values "tabCode" and "tabBroadcastReceiver".
 */
package com.galmetra.android.harvest.index.constants;

public class IndexConstants {
    public static final String TAB_CODE = "tabCode";
    public static final String TAB_BROADCAST = "tabBroadcastReceiver";
}
