package seekbar;

import android.content.Context;

public class DpUtils {
    /** Density-independent pixels to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
