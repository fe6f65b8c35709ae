/*
 * Reads display metrics from the running application's resources; the width is in pixels.
 */
package res;

import android.util.DisplayMetrics;

import app.App;

public class ResUtil {
    public static DisplayMetrics getDisplayMetrics() {
        return App.get().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }
}
