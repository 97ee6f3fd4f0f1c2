package ads;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad service the DTMF screen calls: no ad network is rebuilt here, so it
 * initialises nothing and leaves the banner space empty.
 */
public class AdManager {

    public AdManager(Activity activity) {
    }

    public void initAds(Activity activity) {
    }

    public void showBanner(RelativeLayout banner, Activity activity) {
    }
}
