package ads;

import android.app.Activity;
import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad service the bass/woofer screen calls: no ad network is rebuilt here, so it
 * initialises nothing and leaves the banner space empty.
 */
public class AdHelper {

    public AdHelper(Context context) {
    }

    public void initialize(Activity activity) {
    }

    public void loadBanner(RelativeLayout banner, Activity activity) {
    }
}
