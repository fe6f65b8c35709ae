// Stand-in for androidx.activity's OnBackPressedCallback, which no registry here serves: only the
// isEnabled field that CurrentCallbackUpdater and EnabledCallbackFinder read, open to the package.
package androidx.activity;

public class OnBackPressedCallback {
    boolean isEnabled;
}
