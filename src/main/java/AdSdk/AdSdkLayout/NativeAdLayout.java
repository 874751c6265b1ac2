/*
 * Shows one native ad inside a LinearLayout. The constructor maps the placement to a layout kind,
 * inflates the matching XML into itself, takes an ad object from the SDK pool by id, registers a
 * listener and starts the load. On success the listener calls showAd. showAd clears the
 * big_ad_container frame, asks the game on the Cocos2d-x GL thread to remove its native ads and
 * reset the popup background, then adds the view NativeViewBuild makes. Each callback logs an
 * event split into big or small by placement.
 */
package AdSdk.AdSdkLayout;

import AdSdk.AdConstants;
import AdSdk.NativeAdPosEnum;
import AdSdk.NativeApi;
import AdSdk.view.NativeViewBuild;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.HkNativeAdFactory;
import com.zalvilor.android.adsdk.ads.mediator.HkNativeAdListener;
import com.mk.common.MKActivity;
import com.mk.common.MKSystem;
import com.mk.common.MKUtils;

import freegame.match3.birdboom.R;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 原生广告layout类
 */
public class NativeAdLayout extends LinearLayout {
    private String TAG = "Match3 聚合原生sdk";
    private HKNativeAd mHKNativeAd = null;
    /**
     * Set by showAd to whatever NativeViewBuild returns, null included.
     */
    public View mAdView = null;
    private Context mContext;
    /**
     * Found by id after inflation; each inflated XML needs a FrameLayout with id big_ad_container
     * for an ad to show.
     */
    public FrameLayout nativeAdContainer;
    private  String juheSDKID;
    private NativeAdPosEnum type;
    private String adPosStr;
    /**
     * Example: adPos NativeAdPos_FreeTheme gives Banner and inflates activity_native; any other
     * value, even null since equals runs on the constant, gives half and
     * activity_ad_half_pos_native.
     */
    public NativeAdLayout(Context context, AttributeSet attrs, String nativeSdkId,String adPos) {
        super(context, attrs);
        Log.d(TAG, "NativeAdLayout " + adPos);
        juheSDKID = nativeSdkId;
        adPosStr  = adPos;
        mContext = context;
        if (AdConstants.NativeAdPos_FreeTheme.equals(adPosStr)){
            type = NativeAdPosEnum.Banner;
        } else {
            type = NativeAdPosEnum.half;
        }
        if (type == NativeAdPosEnum.Banner){
            LayoutInflater.from(context).inflate(R.layout.activity_native, this, true);
        } else if (type == NativeAdPosEnum.DailyPopMenu){
            LayoutInflater.from(context).inflate(R.layout.activity_ad_half_daily_pos_native, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.activity_ad_half_pos_native, this, true);
        }
        nativeAdContainer = (FrameLayout) findViewById(R.id.big_ad_container);
        // If the pool yields null, the constructor stops here: the layout stays inflated but
        // empty, with no listener and no load.
        mHKNativeAd = HkNativeAdFactory.getAdPoolInstance(context, nativeSdkId);  // 从广告池中取得对应的 HkNativeAd
        if (mHKNativeAd == null) {
            Log.e(TAG, TAG + "get native ad from pool failed,sdkId = " + nativeSdkId);
            return;
        }
        mHKNativeAd.setNativeAdListener(new HkNativeAdListener() {
            @Override
            public void onNativeAdLoaded(Object ad) {
                Log.e(TAG, TAG + "load native ad success,sdkId = " + nativeSdkId);
                showAd(ad);
                // Non-FreeTheme placements log nativeBigAd events and FreeTheme logs
                // nativeSmallAd; the other callbacks split the same way.
                if (!AdConstants.NativeAdPos_FreeTheme.equals(adPosStr)){
                    MKUtils.logEvent(MKActivity.getInstance(), "nativeBigAd_loadSuccess");
                }else {
                    MKUtils.logEvent(MKActivity.getInstance(), "nativeSmallAd_loadSuccess");

                }
                MKSystem.showToast("native ad load success");
            }

            @Override
            public void onNativeAdFailed(int code) {
                // Failure sends the game the same remove-and-reset call that showAd sends, also on
                // the GL thread.
                Log.d(TAG, "error code is : " + code);
                ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeApi.removeAllAdResetPopMenuBg();
                    }
                });
                if (!AdConstants.NativeAdPos_FreeTheme.equals(adPosStr)){
                    MKUtils.logEvent(MKActivity.getInstance(), "nativeBigAd_loadFailed");
                }else {
                    MKUtils.logEvent(MKActivity.getInstance(), "nativeSmallAd_loadFailed");

                }
                MKSystem.showToast("ad load has failed,error code is:" + code + " sdkId = " + nativeSdkId);
            }

            @Override
            public void onAdClick() {
                if (!AdConstants.NativeAdPos_FreeTheme.equals(adPosStr)){

                    MKUtils.logEvent(MKActivity.getInstance(), "nativeBigAd_clicked");
                }else {
                    MKUtils.logEvent(MKActivity.getInstance(), "nativeSmallAd_clicked");

                }
                MKSystem.showToast("native ad click");
            }
        });
        // The load-time event fires only when reporting is on, just before the load starts.
        if (MKSystem.getIsReportEvent()){
            MKUtils.logEvent(MKActivity.getInstance(), "native_Ad_loadTotalTime");

        }
        mHKNativeAd.loadAd();
    }
    public NativeAdLayout(Context context,String nativeSdkId,String adPos){
        this(context,null,nativeSdkId,adPos);
    }
    /**
     * Returns false if there is no pool ad or it reports not loaded; otherwise builds a view and
     * returns true, even when the view is null and nothing is added. ad is the object handed to
     * onNativeAdLoaded.
     */
    private boolean showAd(Object ad) {
        if (mHKNativeAd != null) {
            if (mHKNativeAd != null && !mHKNativeAd.isLoaded()) {
                MKSystem.showToast("no native ad loaded!");
                return false;
            }

            if (nativeAdContainer != null) {
                // Clears any earlier view so a repeated load replaces it instead of stacking.
                nativeAdContainer.removeAllViews();
                ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeApi.removeAllAdResetPopMenuBg();
                    }
                });
            }

            // Built with the application context, not the context given to the constructor.
            mAdView = NativeViewBuild.createAdView(mContext.getApplicationContext(), mHKNativeAd, ad, type);
            if (mHKNativeAd != null) {
                if (mAdView!= null) {
                    nativeAdContainer.addView(mAdView);
                }
                return true;
            } else {
                ((Cocos2dxActivity)MKActivity.getInstance()).runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        NativeApi.removeAllAdResetPopMenuBg();
                    }
                });
                return false;
            }
        }else {
            return false;
        }
    }

    public native static void nativeOnShowADLayer();
}
