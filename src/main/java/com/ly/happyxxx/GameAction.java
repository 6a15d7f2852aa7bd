/*
 * Static bridge between the game and Android. It reads ad-unit keys from the manifest meta-data
 * and starts reward and full-screen video requests. It shows banner and large-image ads through
 * the AppActivity held in app, and posts analytics, web-page and download calls onto the UI
 * thread. A video request sets videostatus to 1, the ad listeners then move it to 2 or to a
 * negative value, and the caller polls checkVideoStatus to read and clear it. Daily play counts
 * are kept in SharedPreferences keyed by date, and app must be assigned before these methods are
 * used.
 */
package com.ly.happyxxx;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.ly.happyxxx.util.AdUtils;
import com.ly.happyxxx.util.FullScreenVideoListener;
import com.ly.happyxxx.util.NetworkUtils;
import com.ly.happyxxx.util.ParamUtil;
import com.ly.happyxxx.util.SharedPreferencesUtil;
import com.ly.happyxxx.util.download.ApkDownloadUtil;
import com.umeng.analytics.game.UMGameAgent;
import com.yungao.jhsdk.SDKConfiguration;
import com.yungao.jhsdk.interfaces.AdViewRewardVideoListener;
import com.yungao.jhsdk.manager.AdViewBannerManager;
import com.yungao.jhsdk.manager.AdViewNativeTemplateManager;
import com.yungao.jhsdk.manager.AdViewRewardVideoManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class GameAction {
    public static final String TAG="GameAction";
     /**
      * Created lazily by createTool; holds each day's total under the date string and per-location
      * counts under date + "_" + location.
      */
     public static SharedPreferences sp;
    /**
     * Formats today as yyyyMMdd; its output is both the preference key prefix and, parsed as an
     * int, the newUserDay value.
     */
    public static SimpleDateFormat format;
    private static int level;

    public static AppActivity app;

    /**
     * Shared state polled by the game: 0 idle, 1 request in flight, 2 finished, -1 failed or no
     * network, -2 full-screen error or skip.
     */
    public static int videostatus=0;

    static boolean isSelfActivity=false;

    /**
     * Time of the last accepted showVideo or showFullScreenVideo call; both methods share it, so a
     * call to one blocks the other for two seconds.
     */
    private static long clickTime=0;

    private static long videoCloseTime=0;

    /**
     * Incremented each time a loaded ad is handed over to be shown; getAdClickTimes reads and
     * zeroes it.
     */
    private static int adclickTime=0;
    /**
     * Location of the latest accepted video request; the listeners use it to choose which
     * per-location counter to bump.
     */
    private static String currentLocation;
    public static String currentVideoKey;

     private static int getVideoKeyTimes=0;

    /**
     * Cached full-screen keys, read from meta-data only while still empty.
     */
    private static String fullKey1;
    private static String fullKey2;



    /**
     * Builds the meta-data name from the uppercased location, so "abc" looks up
     * YUNGAO_VIDEO_KEY_ABC. Returns "" when app is null, the location is empty or the lookup
     * throws; an absent entry gives the null that Bundle.getString returns for a missing key.
     */
    private static String getVideoKey(String location) {
        String value = "";
        if (app != null&&!TextUtils.isEmpty(location)) {
            getVideoKeyTimes++;
            try {
                ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                String metaKey="YUNGAO_VIDEO_KEY_"+location.toUpperCase(Locale.getDefault());
                value = applicationInfo.metaData.getString(metaKey);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * adViewBanner
     */
    public static String getBannerKey(){
        String value="";
        if (app!=null) {
            try {
                ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                value= applicationInfo.metaData.getString("YUNGAO_BANNER_KEY");
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    /**
     * Same meta-data lookup as getVideoKey with the YUNGAO_BIG_IMAGE_KEY_ prefix; a null location
     * throws NullPointerException inside the try, which is caught, so "" comes back.
     */
    public static String getBigImageKey(String location) {
        String value = "";
        if (app != null) {
            try {
                ApplicationInfo applicationInfo = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                String metaKey="YUNGAO_BIG_IMAGE_KEY_"+location.toUpperCase(Locale.getDefault());
                value = applicationInfo.metaData.getString(metaKey);
                Log.i(TAG, "getBigImageKey(" + location + "):" + value);
            }  catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return value;
    }

            /**
             * Returns "" only when app is null or an exception is thrown; once both keys are
             * cached they are not re-read, though the ApplicationInfo is still fetched on every
             * call.
             */
            private static String getFullScreenKey(){
        if (app!=null){
            try {
                ApplicationInfo applicationInfo=app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                if (TextUtils.isEmpty(fullKey1)) {
                    fullKey1=applicationInfo.metaData.getString("TT_FULLSCREEN_KEY_1");
                }
                if (TextUtils.isEmpty(fullKey2)) {
                    fullKey2=applicationInfo.metaData.getString("TT_FULLSCREEN_KEY_2");
                }
                // pick one of the two full-screen keys at random
                return (int) (Math.random()*2) == 0  ?fullKey1:fullKey2;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        return "";
    }
    /**
     * Lazily creates the preferences and the date formatter; every counter read or write calls
     * this first because neither is set when the class loads. Requires app to be non-null.
     */
    private static void createTool(){
        if (sp == null) {
            sp = app.getSharedPreferences("video_times", Context.MODE_PRIVATE);
        }
        if (format == null) {
            format = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        }
    }


    /**
     * Registers the fixed reward-video ids, the banner key and six native-template keys with the
     * SDK. It then posts the preload of the same six large-image ads 300 ms later on
     * AppActivity.handler, so the preload runs after these init calls have returned.
     */
    public static void initygAD(){
           SDKConfiguration configuration = new SDKConfiguration.Builder(app).build();
           AdViewRewardVideoManager.getInstance(app).init(configuration, "UWFK0M");
           AdViewRewardVideoManager.getInstance(app).init(configuration, "UWF30S");
           AdViewRewardVideoManager.getInstance(app).init(configuration, "UWFM0W");
           AdViewRewardVideoManager.getInstance(app).init(configuration, "UWFZ03");
           AdViewRewardVideoManager.getInstance(app).init(configuration, "UWFF07");
           AdViewRewardVideoManager.getInstance(app).init(configuration, "UWVL04");
           AdViewRewardVideoManager.getInstance(app).init(configuration, "UWVY08");
           AdViewRewardVideoManager.getInstance(app).init(configuration, "UWVQ0Z");
           AdViewBannerManager.getInstance(app).init(configuration, getBannerKey());
           AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("WANLIUDATU"));
           AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("PIAOFUBXDATU"));
           AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("PIAOFULQDATU"));
           AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("DABAODAOJUDATU"));
           AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("DABAODAOJULQDATU"));
           AdViewNativeTemplateManager.getInstance(app).init(configuration, getBigImageKey("BEIDONGJLLQDATU"));
           AppActivity.handler.postDelayed(new Runnable() {
               @Override
               public void run() {
                   firstLoadBig();
               }
           },300);
       }

       /**
        * Preloads each large-image location registered in initygAD; this list must stay in step
        * with that method's.
        */
       private static void firstLoadBig() {
           AdUtils.loadImaAd(app, getBigImageKey("WANLIUDATU"));
           AdUtils.loadImaAd(app, getBigImageKey("PIAOFUBXDATU"));
           AdUtils.loadImaAd(app, getBigImageKey("PIAOFULQDATU"));
           AdUtils.loadImaAd(app, getBigImageKey("DABAODAOJUDATU"));
           AdUtils.loadImaAd(app, getBigImageKey("DABAODAOJULQDATU"));
           AdUtils.loadImaAd(app, getBigImageKey("BEIDONGJLLQDATU"));
       }

       /**
        * Listener for reward-video requests. Receipt counts as a play: today's per-location and
        * overall counters are bumped before the ad is shown, so a later close or failure does not
        * undo them.
        */
       private static  final AdViewRewardVideoListener ygListener=new AdViewRewardVideoListener() {
        @Override
        public void onAdRecieved(String adKey) {
            videoCloseTime=System.currentTimeMillis();
            createTool();
            String time = format.format(new Date());
            // Reads the stored count and adds one; with two earlier plays for this location today
            // it writes 3.
            int todayPlay =sp.getInt(time+"_"+currentLocation,0)+1;

            sp.edit().putInt(time+"_"+currentLocation, todayPlay).apply();
            int allToday=sp.getInt(time, 0)+1;
            sp.edit().putInt(time, allToday).apply();

            app.dimissProgressDialog();
            Log.i(TAG, "showVideo():onAdRecieved(" + adKey + ")");

            // Shows the ad as soon as it arrives, so the game never issues a separate show call.
            AdViewRewardVideoManager.getInstance(app).showRewardVideo(app, adKey);
            adclickTime++;
        }


        @Override
        public void onAdFailed(String adKey) {
            app.dimissProgressDialog();
            Log.i(TAG, "showVideo():onAdFailed(" + adKey + ")");
            // A failed request reports -1, the same value used for having no network.
            videostatus=-1;
        }

        @Override
        public void onAdRewardVideoCached(String adKey) {
            Log.i(TAG, "showVideo():onAdRewardVideoCached(" + adKey + ")");
        }

        @Override
        public void onAdDisplay(String adKey) {
            // Set whenever this class brings another screen in front of the game, here when the ad
            // is displayed.
            isSelfActivity=true;
            Log.i(TAG, "showVideo():onAdDisplay(" + adKey + ")");
        }

        @Override
        public void onAdClick(String adKey) {
            Log.i(TAG, "showVideo():onAdClick(" + adKey + ")");
        }

        @Override
        public void onAdRewardVideoComplete(String adKey) {
            Log.i(TAG, "showVideo():onAdRewardVideoComplete(" + adKey + ")");
        }

        @Override
        public void onAdRewardVideoReward(String adKey) {
            Log.i(TAG, "showVideo():onAdRewardVideoReward(" + adKey + ")");
        }

        @Override
        public void onAdClose(String adKey) {
            videoCloseTime=System.currentTimeMillis();
            Log.i(TAG, "showVideo():onAdClose(" + adKey + ")");
            // Closing the reward video counts as success (2), whether or not onAdRewardVideoReward
            // fired.
            videostatus=2;
        }
    };
    /**
     * Listener for full-screen videos loaded through AdUtils. Unlike the reward listener, status 2
     * is set on completion and -2 on error or skip, while closing leaves the status untouched.
     */
    private static final FullScreenVideoListener fullScreenVideoListener = new FullScreenVideoListener() {
        @Override
        public void onError(int code, String message, String AdSite) {
            videostatus=-2;
            Log.i(TAG, "showFullScreenVideo():onError(" + AdSite + ")");
            app.dimissProgressDialog();
        }

        @Override
        public void onFullScreenVideoCached(String AdSite) {

        }

        @Override
        public void onFullScreenVideoAdLoad(String AdSite) {
            // A load is treated as a play and updates the same daily counters as the reward
            // listener.
            videoCloseTime=System.currentTimeMillis();
            createTool();
            String time = format.format(new Date());
            int todayPlay =sp.getInt(time+"_"+currentLocation,0)+1;

            sp.edit().putInt(time+"_"+currentLocation, todayPlay).apply();
            int allToday=sp.getInt(time, 0)+1;
            sp.edit().putInt(time, allToday).apply();

            app.dimissProgressDialog();
            Log.i(TAG, "showFullScreenVideo():onFullScreenVideoAdLoad(" + AdSite + ")");

            AdViewRewardVideoManager.getInstance(app).showRewardVideo(app, AdSite);
            adclickTime++;
        }

        @Override
        public void onAdShow(String AdSite) {
            isSelfActivity=true;
            Log.i(TAG, "showFullScreenVideo():onAdShow(" + AdSite + ")");
        }

        @Override
        public void onAdVideoBarClick(String AdSite) {
            Log.i(TAG, "showFullScreenVideo():onAdVideoBarClick(" + AdSite + ")");
        }

        @Override
        public void onAdClose(String AdSite) {
            videoCloseTime=System.currentTimeMillis();
            Log.i(TAG, "showFullScreenVideo():onAdClose(" + AdSite + ")");

        }

        @Override
        public void onVideoComplete(String AdSite) {
            videostatus=2;
            Log.i(TAG, "showFullScreenVideo():onVideoComplete(" + AdSite + ")");
        }

        @Override
        public void onSkippedVideo(String AdSite) {
            videostatus=-2;
            Log.i(TAG, "showFullScreenVideo():onSkippedVideo(" + AdSite + ")");
        }

 
    };


    /**
     * interface
     */
    public static String getDevicesInfo() {
        // Computed once and cached in devicesInfo for later calls.
        if (devicesInfo == null) {
            devicesInfo = ParamUtil.getParem(app);
        }
        Log.i(TAG, "getDevicesInfo():" + devicesInfo);
        return devicesInfo;
    }

    public static void connected() {

    }
    private static String devicesInfo;

    /**
     * Parses the ad switch from the JSON. A malformed string or missing field is only logged, and
     * initygAD still runs because it sits outside the try, so every call re-runs the SDK init.
     */
    public static void advertiseInfo(String info) {
        Log.i(TAG, "advertiseInfo(" + info + ")");
        try {
            JSONObject jsonObject = new JSONObject(info);
            // Only is_ad_open equal to 1 turns ads on; any other number sets isAdOpen to false.
            isAdOpen=jsonObject.getInt("is_ad_open")==1;
            JSONObject infos=jsonObject.getJSONObject("ad_map");
            infos.keys();

        } catch (JSONException e) {
            e.printStackTrace();
        }
        initygAD();
    }
    private static boolean isAdOpen=false;

    /**
     * Entry point for reward videos. It rejects empty locations, calls before app is set, and
     * calls within 2000 ms of the last accepted one. With clickTime 1000, a call at 3000 is
     * dropped (2000 <= 2000) and one at 3001 proceeds. Without network it sets -1 and returns
     * without touching the UI.
     */
    public static void showVideo(  final String location) {
        long currentTime=System.currentTimeMillis();
        Log.i(TAG, "showVideo(" + location + ")");
        if (TextUtils.isEmpty(location)){
            return;
        }
        if (currentTime-clickTime<=2000){
            return;
        }
        if (app==null){
            return;
        }
        // The debounce time is recorded before the network check, so an offline call still blocks
        // further calls for two seconds.
        clickTime=currentTime;
        currentLocation=location;
        if (!NetworkUtils.isNetAvailable(app)){
            videostatus=-1;
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Status becomes 1 only when this runnable runs; if showVideo was called off the
                // UI thread, a poll in between can still see the previous value.
                videostatus=1;
                GameAction.onEvent("chufajilishipin");
                try {
                    // newUserDay is the yyyyMMdd integer stored by isNewUser, so the extra event
                    // fires only on the recorded day; a parse or cast failure just skips the
                    // event.
                    int newUserDay= (int) SharedPreferencesUtil.getData(app,"newUserDay",0);
                    createTool();
                    if (newUserDay==Integer.parseInt(format.format(new Date()))) {
                        GameAction.onEvent("xinyonghuchufajilishipin");
                    }
                }catch (Exception e){

                }
                app.showProgressDialog();
                currentVideoKey = getVideoKey(currentLocation);
                // The outcome arrives through ygListener, which shows the ad and updates
                // videostatus.
                AdViewRewardVideoManager.getInstance(app).requestAd(app,currentVideoKey,ygListener);


            }
        });

    }

        /**
         * Same gating and event flow as showVideo, except that an empty location is not rejected.
         * The key comes from getFullScreenKey, so the location only selects which counter the
         * listener updates.
         */
        public static void showFullScreenVideo(final String location){
            long currentTime=System.currentTimeMillis();
            Log.i(TAG, "showFullScreenVideo(" + location + ")");

            if (currentTime-clickTime<=2000){
                return;
            }
            if (app==null){
                return;
            }
            clickTime=currentTime;
            currentLocation=location;
            if (!NetworkUtils.isNetAvailable(app)){
                videostatus=-1;
                return;
            }
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    videostatus=1;
                    GameAction.onEvent("chufajilishipin");
                    try {
                        int newUserDay= (int) SharedPreferencesUtil.getData(app,"newUserDay",0);
                        createTool();
                        if (newUserDay==Integer.parseInt(format.format(new Date()))) {
                            GameAction.onEvent("xinyonghuchufajilishipin");
                        }
                    }catch (Exception e){

                    }
                    app.showProgressDialog();
                    currentVideoKey=getFullScreenKey();
                    AdUtils.loadFullScreenVideo(app, currentVideoKey, fullScreenVideoListener);
                }
            });
    }


    /**
     * Plays recorded today for one location; 0 if app is null or nothing is stored yet.
     */
    public static int getVideoPlayTimes(String location) {
        int value = 0;
        if (app != null) {
            createTool();
            final String date = format.format(new Date());
            value = sp.getInt(date+"_"+location,0);
            Log.i(TAG, "getVideoPlayTimes("+location+"):" + value);
        }
        return value;
    }
    /**
     * Returns today's total plus one, the number the next play would get: with 3 stored it returns
     * 4, while a null app returns 0.
     */
    public static int getVideoPlayTimes() {
        int value = 0;
        if (app != null) {
            createTool();
            final String date = format.format(new Date());
            value = sp.getInt(date, 0);
            Log.i(TAG, "getVideoPlayTimes():" + value);
            value=value+1;
        }
        return value;
    }
    /**
     * Read-and-reset: a second call straight after the first returns 0.
     */
    public static int getAdClickTimes() {
        int value = adclickTime;
        adclickTime=0;
        Log.i(TAG, "getAdClickTimes():" + value);
        return value;
    }

    /**
     * Polling read: the values 0, 2, -1 and -2 are returned once and then cleared to 0. A 1 is
     * left in place, so repeated polls keep seeing the request as pending.
     */
    public static int checkVideoStatus() {
        int value = videostatus;
        if (videostatus != 1) {
            videostatus=0;
        }
        Log.i(TAG, "checkVideoStatus():" + value);
        return value;
    }

    /**
     * Analytics calls are posted to the UI thread and silently dropped when app is null;
     * startLevel and finishLevel follow the same pattern.
     */
    public static void onLogin(final String id) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "onLogin(" + id + ")");
                    UMGameAgent.onProfileSignIn(id);
                }
            });
        }
    }

    public static void startLevel(final String level) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "startLevel(" + level + ")");
                    UMGameAgent.startLevel(level);
                }
            });
        }
    }

    public static void finishLevel(final String level) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, "finishLevel(" + level + ")");
                    UMGameAgent.finishLevel(level);
                }
            });
        }
    }

    /**
     * Stores today's yyyyMMdd as an int under newUserDay for the same-day check in the video
     * methods; a call on a later day overwrites it. Parse or save failures are swallowed, but
     * createTool runs before the try and needs app set.
     */
    public static void isNewUser() {
        Log.i(TAG, "isNewUser()");
        createTool();
        try {
            int i=Integer.parseInt(format.format(new Date()));
            SharedPreferencesUtil.saveData(app,"newUserDay",i);
        }catch (Exception e){

        }
    }


    /**
     * Every event, including those raised inside the video runnables, is posted to the UI thread
     * and reported with the application context.
     */
    public static void onEvent(final String event) {
            if (app!=null) {
                app.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        Log.i(TAG, "onEvent(" + event + ")");
                        UMGameAgent.onEvent(app.getApplicationContext(), event);
                    }
                });
            }

    }

    /**
     * Does nothing once the activity is finishing or destroyed, so a late call never reaches that
     * activity's banner.
     */
    public static void showBanner(){
        Log.i(TAG, "showBanner()");
        if (app==null||app.isFinishing()){
            return;
        }
        if (app.isDestroyed()){
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.showBanner();
            }
        });
    }

    /**
     * Uses the same guards as showBanner before hiding.
     */
    public static void hideBanner(){
        Log.i(TAG, "hideBanner()");
        if (app==null||app.isFinishing()){
            return;
        }
        if (app.isDestroyed()){
            return;
        }
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.hideBanner();
            }
        });
    }



    /**
     * Opens the URL in WebViewActivity with NEW_TASK added, raising isSelfActivity first as the ad
     * listeners do; getUrl does exactly the same.
     */
    public static void clickFloat(final String url) {
        Log.i(TAG, "clickFloat(" + url + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity=true;
                    Intent intent = new Intent(app, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
            });
        }
    }

    public static void getUrl(final String url) {
        Log.i(TAG, "getUrl(" + url + ")");
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    isSelfActivity=true;
                    Intent intent = new Intent(app, WebViewActivity.class);
                    intent.putExtra("URL", url);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    app.startActivity(intent);
                }
            });
        }

    }

    /**
     * Passes the URL unchecked to ApkDownloadUtil on the UI thread.
     */
    public static void download(final String url) {
        if (app != null) {
            app.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ApkDownloadUtil.getInstance().downLoad(app, url);
                }
            });
        }
    }

    /**
     * bottom and right are only logged; placement uses top, left, width and height. app is
     * dereferenced without a null check, so it must already be set.
     */
    public static void showBigImageAd(final String location, final int top, final int left, int bottom, int right, final int width, final int height) {
        Log.i(TAG,"showBigImageAd("+location+", "+top+", "+left+", "+bottom+", "+right+", "+width+", "+height+")");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.showBigImage(top, left, width, height, location);
            }
        });
    }

    /**
     * Like showBigImageAd, this needs app to be set.
     */
    public static void closeBigImageAd() {
        Log.i(TAG,"closeBigImageAd()");
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.hideBigImage();
            }
        });
    }
}
