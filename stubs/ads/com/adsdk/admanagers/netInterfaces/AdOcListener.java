// Stand-in for the OC ad SDK's AdOcListener.
package ads.com.adsdk.admanagers.netInterfaces;

public interface AdOcListener {
    void adOnLoad();

    void adClick();

    void adFail(int errorCode);
}
