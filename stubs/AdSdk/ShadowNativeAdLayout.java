// Stand-in for the C++ game's side of NativeAdLayout.nativeOnShowADLayer: a Robolectric shadow that records the call
// in GameRecorder. It extends ShadowLinearLayout because a shadow must follow the shadowed class's superclasses.
package AdSdk;

import AdSdk.AdSdkLayout.NativeAdLayout;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLinearLayout;

@Implements(value = NativeAdLayout.class, isInAndroidSdk = false)
public class ShadowNativeAdLayout extends ShadowLinearLayout {

    @Implementation
    public static void nativeOnShowADLayer() {
        GameRecorder.record("nativeOnShowADLayer");
    }
}
