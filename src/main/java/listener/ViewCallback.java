/*
 * Callbacks for a reset and for a view leaving its window.
 */
package listener;

import android.view.View;

public interface ViewCallback {
    void onReset();

    void onViewDetachedFromWindow(View view);
}
