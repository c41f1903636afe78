// Plain stand-in for the AdMob interstitial (ad services are not rebuilt): no ad ever loads, so
// Status never becomes 2 (loaded) and nothing is shown.
package mobi.mindware.admob.interstitial;

import anywheresoftware.b4a.BA;

public class AdmobInterstitialsAds {
    public int Status;

    public void Initialize(BA ba, String eventName, String adUnitId) {
    }

    public void LoadAd(BA ba) {
    }

    public void Show(BA ba) {
    }
}
