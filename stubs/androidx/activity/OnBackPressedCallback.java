// Stand-in for androidx.activity's OnBackPressedCallback, which no registry here serves: only the
// isEnabled field that CurrentCallbackUpdater and EnabledCallbackFinder read, open to the package,
// and the handler that EnabledCallbackFinder hands a back event to, for subclasses to override.
package androidx.activity;

/**
 * Holds a bare enabled flag and a progress handler that does nothing; setting isEnabled here
 * notifies no one, unlike androidx, whose setter tells the dispatcher.
 */
public class OnBackPressedCallback {
    boolean isEnabled;

    public void handleOnBackProgressed(Object backEvent) {
    }
}
