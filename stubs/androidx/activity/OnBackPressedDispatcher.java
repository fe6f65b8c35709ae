// Stand-in for androidx.activity's OnBackPressedDispatcher, which no registry here serves: only the
// two fields that CurrentCallbackUpdater and EnabledCallbackFinder use, open to the package.
package androidx.activity;

import kotlin.collections.ArrayDeque;

/**
 * Holds only the callback deque and in-progress callback; unlike androidx, nothing here registers
 * callbacks or dispatches back events to them.
 */
public class OnBackPressedDispatcher {
    final ArrayDeque<OnBackPressedCallback> onBackPressedCallbacks = new ArrayDeque<>();
    OnBackPressedCallback inProgressCallback;
}
