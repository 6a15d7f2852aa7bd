/*
 * Callbacks through which a full-screen video reports to its caller; each carries the ad key it
 * concerns, and onError also gets a code and a message.
 */
package com.ly.happyxxx.util;

public interface FullScreenVideoListener {
    void onError(int code, String message, String AdSite);

    void onFullScreenVideoCached(String AdSite);

    void onFullScreenVideoAdLoad(String AdSite);

    void onAdShow(String AdSite);

    void onAdVideoBarClick(String AdSite);

    void onAdClose(String AdSite);

    void onVideoComplete(String AdSite);

    void onSkippedVideo(String AdSite);
}
