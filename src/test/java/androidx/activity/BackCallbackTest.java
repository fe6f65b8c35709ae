package androidx.activity;

import static org.junit.Assert.*;

import kotlin.Unit;

import org.junit.Test;

public class BackCallbackTest {
    private static OnBackPressedCallback callback(OnBackPressedDispatcher dispatcher, boolean enabled) {
        OnBackPressedCallback callback = new OnBackPressedCallback();
        callback.isEnabled = enabled;
        dispatcher.onBackPressedCallbacks.add(callback);
        return callback;
    }

    @Test
    public void updaterTakesTheLastEnabledCallback() {
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher();
        CurrentCallbackUpdater updater = new CurrentCallbackUpdater(dispatcher);
        assertSame(Unit.INSTANCE, updater.invoke(new Object()));
        assertNull(dispatcher.inProgressCallback);

        OnBackPressedCallback first = callback(dispatcher, true);
        OnBackPressedCallback last = callback(dispatcher, true);
        callback(dispatcher, false);
        updater.invoke(new Object());
        assertSame(last, dispatcher.inProgressCallback);

        first.isEnabled = false;
        last.isEnabled = false;
        updater.invoke(new Object());
        assertNull(dispatcher.inProgressCallback);
    }

    @Test
    public void finderChangesNothing() {
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher();
        OnBackPressedCallback current = callback(dispatcher, false);
        dispatcher.inProgressCallback = current;
        callback(dispatcher, true);
        callback(dispatcher, false);
        assertSame(Unit.INSTANCE, new EnabledCallbackFinder(dispatcher).invoke(new Object()));
        assertSame(current, dispatcher.inProgressCallback);
        assertEquals(3, dispatcher.onBackPressedCallbacks.size());
    }
}
