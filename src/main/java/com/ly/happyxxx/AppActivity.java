/*
 * Hosts the game in one full-screen FrameLayout and places advert views on it: a bottom banner
 * that is created once and afterwards only shown or hidden, and a big-image advert that is rebuilt
 * at the asked position on every show. onCreate publishes the activity as GameAction.app and
 * creates the static main-looper handler, so both exist only once the activity has been created.
 * The other methods touch views, so Android requires them to run on the main thread.
 */
package com.ly.happyxxx;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.analytics.game.UMGameAgent;
import com.yungao.jhsdk.manager.AdViewBannerManager;
import com.yungao.jhsdk.manager.AdViewNativeTemplateManager;

public class AppActivity extends Activity {
    /**
     * Static and bound to the main looper, so code on other threads can post view work here; it
     * stays null until onCreate runs.
     */
    public static Handler handler;

    private FrameLayout layout;
    private ProgressDialog progressDialog;
    private View banner;
    private View bigImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameAction.app = this;
        handler = new Handler(Looper.getMainLooper());
        UMGameAgent.init(this);
        layout = new FrameLayout(this);
        setContentView(layout);
    }

    public void showProgressDialog() {
        // The dialog is made once and reused; it cannot be cancelled by the user, so only
        // dimissProgressDialog closes it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCancelable(false);
        }
        progressDialog.show();
    }

    public void dimissProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    public void showBanner() {
        if (banner == null) {
            // If the SDK gives no view for the banner key, banner stays null and the next
            // showBanner asks again.
            banner = AdViewBannerManager.getInstance(this).getAdView(this, GameAction.getBannerKey());
            if (banner == null) {
                return;
            }
            // Added only on the first successful call; later calls just make the same view
            // visible, so the layout never holds two banners.
            layout.addView(banner, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        banner.setVisibility(View.VISIBLE);
    }

    public void hideBanner() {
        if (banner != null) {
            // GONE keeps the view in the layout, ready for the next showBanner.
            banner.setVisibility(View.GONE);
        }
    }

    public void showBigImage(int top, int left, int width, int height, String location) {
        // Removing the previous advert first keeps at most one big image on the layout, even when
        // the new one fails to load.
        hideBigImage();
        bigImage = AdViewNativeTemplateManager.getInstance(this).getAdView(this, GameAction.getBigImageKey(location));
        if (bigImage == null) {
            return;
        }
        // The size is in pixels and the view is placed by top-left margins; for example top 40,
        // left 30, width 600, height 400 gives a 600x400 view 30 px from the left edge and 40 px
        // from the top.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        layout.addView(bigImage, params);
    }

    public void hideBigImage() {
        if (bigImage != null) {
            layout.removeView(bigImage);
            bigImage = null;
        }
    }
}
