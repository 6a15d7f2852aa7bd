/*
 * Stand-in for Walle's channel reader, which is not served. No APK under the host carries a
 * channel in its signing block, so this answers the default channel it is given.
 */
package com.meituan.android.walle;

import android.content.Context;

public class WalleChannelReader {
    public static String getChannel(Context context, String defaultChannel) {
        return defaultChannel;
    }
}
