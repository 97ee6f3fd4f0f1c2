package helper;

import android.app.Activity;

/**
 * Stand-in for the ad set-up the sweep screen calls on creation: no ad network is rebuilt here, so
 * it does nothing.
 */
public class ActivityHelper {

    public ActivityHelper(Activity activity) {
    }

    public void init(Activity activity) {
    }
}
