/*
 * Turns a loaded native ad into an Android view for the game. createAdView checks that the wrapper
 * ad has loaded, stores the wrapper and the position type in static fields, and creates a fresh
 * builder. The builder's initAdView picks a layout from the runtime class of the ad object (AdMob
 * app-install or content, Facebook, or HawkNativeAd) and from whether the position is Banner. Each
 * populate method then fills that layout's views from the ad's assets and wires the close button.
 * initAdView reads the statics, so it depends on an earlier createAdView call. When a view is
 * built, it notifies the native layer on the GL thread.
 */
package AdSdk.view;

import AdSdk.AdSdkLayout.NativeAdLayout;
import AdSdk.NativeAdPosEnum;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.facebook.ads.AdChoicesView;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.zalvilor.android.adsdk.ads.HKNativeAd;
import com.zalvilor.android.adsdk.ads.nativ.HawkNativeAd;
import com.mk.common.MKActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import freegame.match3.birdboom.R;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

public class NativeViewBuild {

    /**
     * Holds the wrapper ad of the latest build. initAdView uses it to register the inflated view.
     * Because the field is static, a new build replaces the one held from an earlier build.
     */
    private static HKNativeAd mHKNativeAd = null;
    /**
     * Holds the position type from the latest createAdView. Banner selects the banner layouts; any
     * other value, null included, selects the half layouts.
     */
    public static NativeAdPosEnum type = null;
    protected final Context mContext;
    private ImageLoader imageLoader;
    /**
     * Holds the close button of the most recently built view; every build that finds one
     * overwrites it.
     */
    public static ImageView img_Close;

    /**
     * Holds the inflated root that initAdView returns; the close button hides this root's parent.
     */
    protected View mNativeAdView;

    /**
     * Returns null when the wrapper has not loaded, without changing the static fields. Otherwise
     * it builds the view from the object returned by the wrapper's own getAd().
     */
    public static View createAdView(Context context, HKNativeAd hkNativeAd, NativeAdPosEnum posType) {

        if (!hkNativeAd.isLoaded()) {
            return null;
        }

        mHKNativeAd = hkNativeAd;
        type = posType;
        NativeViewBuild builder = new NativeViewBuild(context);
        return builder.initAdView(hkNativeAd.getAd());
    }

    /**
     * Works like the overload above, but builds from adSource instead of getAd(). The wrapper must
     * still be loaded, and it is still the object that registers the view for AdMob and Hawk ads.
     */
    public static View createAdView(Context context, HKNativeAd hkNativeAd, Object adSource, NativeAdPosEnum posType) {

        if (!hkNativeAd.isLoaded()) {
            return null;
        }
        mHKNativeAd = hkNativeAd;
        type = posType;
        NativeViewBuild builder = new NativeViewBuild(context);
        return builder.initAdView(adSource);
    }

    /**
     * Keeps the context that is used for inflation and for the Facebook AdChoices view.
     */
    public NativeViewBuild(Context context) {
        this.mContext = context;
        imageLoader = ImageLoaderHelper.getInstance(mContext);
    }

    /**
     * Chooses a layout by the runtime class of object. For a builder fresh from createAdView, an
     * object of any other class inflates nothing, and null is returned.
     */
    public View initAdView(Object object) {
        boolean isShown = false;
        if (object instanceof NativeAppInstallAd) {
            if(type == NativeAdPosEnum.Banner){
                mNativeAdView = View.inflate(mContext, R.layout.admob_native_ad_banner_layout_install, null);
            }else{
                mNativeAdView = View.inflate(mContext, R.layout.admob_native_ad_half_layout_install, null);
            }
            NativeAppInstallAd nativeAppInstallAd = (NativeAppInstallAd) object;
            // The wrapper registers the root before the assets are filled in. The Facebook branch
            // does not use the wrapper; setFacebookAdView registers with the Facebook ad itself.
            mHKNativeAd.registerViewForInteraction(mNativeAdView);
            populateAppInstallAdView(nativeAppInstallAd, (NativeAppInstallAdView) mNativeAdView);
            isShown = true;
        } else if (object instanceof NativeContentAd) {
            if(type == NativeAdPosEnum.Banner){
                mNativeAdView = View.inflate(mContext, R.layout.admob_native_ad_banner_layout_content, null);
            }else{
                mNativeAdView = View.inflate(mContext, R.layout.admob_native_ad_half_layout_content, null);
            }
            NativeContentAd nativeContentAd = (NativeContentAd) object;
            mHKNativeAd.registerViewForInteraction(mNativeAdView);
            populateContentAdView(nativeContentAd, (NativeContentAdView) mNativeAdView);
            isShown = true;
        } else if (object instanceof NativeAd) {
            if(type == NativeAdPosEnum.Banner){
                mNativeAdView = View.inflate(mContext, R.layout.facebook_native_ad_banner_layout, null);
            }else{
                mNativeAdView = View.inflate(mContext, R.layout.facebook_native_ad_half_layout, null);
            }
            NativeAd facebookNativeAd = (NativeAd) object;
            facebookNativeAd.getId();
            setFacebookAdView(facebookNativeAd);
            isShown = true;
        } else if (object instanceof HawkNativeAd) {
            // Hawk ads use one layout whatever the position type.
            mNativeAdView = View.inflate(mContext, R.layout.hawk_native_ad_layout, null);
            HawkNativeAd hawkNativeAd = (HawkNativeAd) object;
            mHKNativeAd.registerViewForInteraction(mNativeAdView);
            setHawkAdView(hawkNativeAd);
            isShown = true;
        }
        // The native layer is notified only when a branch built the view. An unrecognised object
        // leaves isShown false.
        if (isShown) {
            ((Cocos2dxActivity) MKActivity.getInstance()).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    NativeAdLayout.nativeOnShowADLayer();
                }
            });
        }
        return mNativeAdView;
    }

    /**
     * Maps the layout's asset views onto the AdMob content view first, so the getters below return
     * them. Each text is set only when both the asset and its view exist, so a layout that lacks a
     * view simply skips that asset.
     */
    private void populateContentAdView(NativeContentAd nativeContentAd, NativeContentAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.contentad_headline));
        adView.setBodyView(adView.findViewById(R.id.contentad_body));
        adView.setCallToActionView(adView.findViewById(R.id.contentad_call_to_action));
        adView.setLogoView(adView.findViewById(R.id.contentad_logo));
        adView.setAdvertiserView(adView.findViewById(R.id.contentad_advertiser));

        // Selecting the TextView lets marquee ellipsizing scroll, if the layout uses it.
        if (nativeContentAd.getHeadline() != null && adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeContentAd.getHeadline());
            ((TextView) adView.getHeadlineView()).setSelected(true);
        }

        if (nativeContentAd.getBody() != null && adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(nativeContentAd.getBody());
            ((TextView) adView.getBodyView()).setSelected(true);
        }

        if (nativeContentAd.getCallToAction() != null && adView.getCallToActionView() != null) {
            ((TextView) adView.getCallToActionView()).setText(nativeContentAd.getCallToAction());
        }

        if (nativeContentAd.getAdvertiser() != null && adView.getAdvertiserView() != null) {
            ((TextView) adView.getAdvertiserView()).setText(nativeContentAd.getAdvertiser());
        }

        MediaView mediaView = (MediaView) adView.findViewById(R.id.contentad_media);
        ImageView imageView = (ImageView) adView.findViewById(R.id.contentad_image);

        // Media is handled only when the layout has both the media view and the image view. Video
        // content shows the MediaView and hides the image. Otherwise the first image is downloaded
        // into the ImageView; for example, three images and no video display images.get(0).
        if (mediaView != null && imageView != null) {
            if (nativeContentAd.getVideoController().hasVideoContent()) {
                mediaView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                adView.setMediaView(mediaView);
            } else {
                adView.setImageView(imageView);
                imageView.setVisibility(View.VISIBLE);
                mediaView.setVisibility(View.GONE);

                List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeContentAd.getImages();
                // With zero images, the image view stays visible but empty.
                if (images.size() > 0) {
                    HawkNativeAd.downloadAndDisplayImage(MKActivity.getInstance().getApplicationContext(), images.get(0).getUri().toString(), (ImageView) adView.getImageView());
                }
            }
        }

        com.google.android.gms.ads.formats.NativeAd.Image logoImage = nativeContentAd.getLogo();
        // A null logo hides the logo view as INVISIBLE, which keeps its space. When the layout has
        // no logo view, nothing is done.
        if (logoImage == null && adView.getLogoView() != null) {
            adView.getLogoView().setVisibility(View.INVISIBLE);
        } else {
            if (adView.getLogoView() != null) {
                HawkNativeAd.downloadAndDisplayImage(MKActivity.getInstance().getApplicationContext(), logoImage.getUri().toString(), (ImageView) adView.getLogoView());
                adView.getLogoView().setVisibility(View.VISIBLE);
            }
        }
        // Called last, because it looks the close button up in the inflated root.
        setCloseBtnEvent();
    }

    /**
     * Uses the same binding scheme as the content ad, with icon, price, store and star rating in
     * place of logo and advertiser.
     */
    private void populateAppInstallAdView(NativeAppInstallAd nativeAppInstallAd, NativeAppInstallAdView adView) {
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        adView.setPriceView(adView.findViewById(R.id.appinstall_price));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));
        adView.setStoreView(adView.findViewById(R.id.appinstall_store));


        if (nativeAppInstallAd.getHeadline() != null && adView.getHeadlineView() != null) {
            ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
            ((TextView) adView.getHeadlineView()).setSelected(true);
        }

        if (nativeAppInstallAd.getBody() != null && adView.getBodyView() != null) {
            ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.getBody());
            ((TextView) adView.getBodyView()).setSelected(true);
        }

        // Here the call-to-action view is cast to Button, while the content ad casts it to
        // TextView.
        if (nativeAppInstallAd.getCallToAction() != null && adView.getCallToActionView() != null) {
            ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());
        }

        if (nativeAppInstallAd.getIcon() != null && adView.getIconView() != null) {
            HawkNativeAd.downloadAndDisplayImage(MKActivity.getInstance().getApplicationContext(), nativeAppInstallAd.getIcon().getUri().toString(), (ImageView) adView.getIconView());
        }

        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView imageView = (ImageView) adView.findViewById(R.id.appinstall_image);

        // Video takes the MediaView only when both views exist. The else-if also needs both views,
        // so a layout missing either one shows neither.
        if (nativeAppInstallAd.getVideoController().hasVideoContent() && mediaView != null && imageView != null) {
                mediaView.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.GONE);
                adView.setMediaView(mediaView);
        } else if (mediaView != null && imageView != null) {
            adView.setImageView(imageView);
            imageView.setVisibility(View.VISIBLE);
            mediaView.setVisibility(View.GONE);

            List<com.google.android.gms.ads.formats.NativeAd.Image> images = nativeAppInstallAd.getImages();
            if (images.size() > 0) {
                HawkNativeAd.downloadAndDisplayImage(MKActivity.getInstance().getApplicationContext(), images.get(0).getUri().toString(), (ImageView) adView.getImageView());
            }
        }

        // Price, store and rating are optional. A null value hides the view as INVISIBLE; a value
        // fills the view and shows it.
        if (adView.getPriceView() != null) {
            if (nativeAppInstallAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAppInstallAd.getPrice());
            }
        }
        if (adView.getStoreView() != null) {
            if (nativeAppInstallAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAppInstallAd.getStore());
            }
        }
        if (adView.getStarRatingView() != null) {
            // The rating is a Double converted to float; for example, 4.5 sets the RatingBar to
            // 4.5f.
            if (nativeAppInstallAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }
        }
        setCloseBtnEvent();
    }

    /**
     * Looks the Facebook layout's views up by id in the inflated root, fills the text fields, then
     * registers the root with the Facebook ad.
     */
    private void setFacebookAdView(NativeAd nativeAd) {
        ImageView nativeAdIcon = (ImageView) mNativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) mNativeAdView.findViewById(R.id.native_ad_title);
        com.facebook.ads.MediaView nativeAdMedia = (com.facebook.ads.MediaView) mNativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = (TextView) mNativeAdView.findViewById(R.id.sponsored_label);
        TextView nativeAdBody = (TextView) mNativeAdView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) mNativeAdView.findViewById(R.id.native_ad_call_to_action);
        LinearLayout link = (LinearLayout) mNativeAdView.findViewById(R.id.native_ad_unit);
        // Setting a listener, even one that does nothing, makes the container clickable, so taps
        // on it stop there instead of passing to views behind it.
        if(null != link){
            link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
        if (nativeAd.getAdTitle() != null && nativeAdTitle!=null) {
            nativeAdTitle.setText(nativeAd.getAdTitle());
            nativeAdTitle.setSelected(true);
        }

        if (nativeAd.getAdSocialContext() != null && nativeAdSocialContext!=null) {
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            nativeAdSocialContext.setSelected(true);
        }

        if (nativeAd.getAdBody() != null && nativeAdBody!=null) {
            nativeAdBody.setText(nativeAd.getAdBody());
        }

        if (nativeAd.getAdCallToAction() != null && nativeAdCallToAction!=null) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        }

        // Detaches the ad from any view it was registered with earlier. It then registers the new
        // root with only the views the layout contains: at most five (icon, title, media, social
        // context and call to action). The body text is not in the list.
        nativeAd.unregisterView();
        List<View> clickableViews = new ArrayList<>();
        if (nativeAdIcon != null) {
            clickableViews.add(nativeAdIcon);
        }
        if (nativeAdTitle != null) {
            clickableViews.add(nativeAdTitle);
        }
        if (nativeAdMedia !=null){
            clickableViews.add(nativeAdMedia);
        }
        if (nativeAdSocialContext != null) {
            clickableViews.add(nativeAdSocialContext);
        }
        if (nativeAdCallToAction != null) {
            clickableViews.add(nativeAdCallToAction);
        }
        nativeAd.registerViewForInteraction(mNativeAdView, clickableViews);

        // The icon image, when the ad has one, is downloaded straight into the icon view.
        NativeAd.Image adIcon = nativeAd.getAdIcon();
        if (adIcon != null) {
            NativeAd.downloadAndDisplayImage(adIcon, nativeAdIcon);
        }
        // The media view is given the ad so it can render the ad's media itself.
        if(nativeAdMedia!=null){
            nativeAdMedia.setNativeAd(nativeAd);
        }
        // An AdChoices view is built for this ad and added to the layout's container.
        LinearLayout adChoicesContainer = (LinearLayout) mNativeAdView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
        adChoicesContainer.addView(adChoicesView);

        setCloseBtnEvent();
    }

    /**
     * Looks the close button up in the current root and stores it in the static img_Close. A
     * layout without this button gets no close handling.
     */
    private void setCloseBtnEvent(){
        img_Close = (ImageView) mNativeAdView.findViewById(R.id.btn_closeNativeAd);
        if(null != img_Close){
            // Each built view re-enables its own button and installs a new listener on it.
            img_Close.setEnabled(true);
            //通过close按钮关闭广告后，隐藏整个广告容器
            img_Close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A click posts to the UI thread and hides the root's parent, so the root must
                    // already be attached to a parent when the button is clicked.
                    MKActivity.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((View)mNativeAdView.getParent()).setVisibility(View.GONE);
                        }
                    });
                }
            });
        }
    }

    /**
     * Title, body and call to action are set without null checks, so the Hawk layout has to
     * contain those three views. Only the first icon URL and the first image URL are shown; a null
     * or empty list leaves that image unset.
     */
    private void setHawkAdView(HawkNativeAd hawkNativeAd) {
        ImageView nativeAdIcon = (ImageView) mNativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = (TextView) mNativeAdView.findViewById(R.id.native_ad_title);
        ImageView nativeAdMedia = (ImageView) mNativeAdView.findViewById(R.id.native_ad_image);
        TextView nativeAdBody = (TextView) mNativeAdView.findViewById(R.id.native_ad_body);
        Button nativeAdCallToAction = (Button) mNativeAdView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(hawkNativeAd.getAdTitle());
        nativeAdBody.setText(hawkNativeAd.getAdDescription());
        nativeAdCallToAction.setText(hawkNativeAd.getAdCallToAction());

        if (hawkNativeAd.getAdIcons() != null && hawkNativeAd.getAdIcons().size() > 0) {
            HawkNativeAd.downloadAndDisplayImage(mContext, hawkNativeAd.getAdIcons().get(0), nativeAdIcon);
        }

        if (hawkNativeAd.getAdImages() != null && hawkNativeAd.getAdImages().size() > 0) {
            HawkNativeAd.downloadAndDisplayImage(mContext, hawkNativeAd.getAdImages().get(0), nativeAdMedia);
        }
        setCloseBtnEvent();
    }

}
