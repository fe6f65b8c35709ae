/*
 * Tests two back-press helpers against a dispatcher's callback list. CurrentCallbackUpdater
 * chooses which callback is in progress. EnabledCallbackFinder forwards a progress event to the
 * enabled callback, leaving the in-progress callback and the list unchanged.
 */
package androidx.activity;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;

public class BackCallbackTest {
    /**
     * Adds straight to the dispatcher's list, so list order is the order of these calls.
     */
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
        // With an empty list the updater finds nothing and leaves the in-progress callback null;
        // invoke returns Unit the way a Kotlin function would.
        assertSame(Unit.INSTANCE, updater.invoke(new Object()));
        assertNull(dispatcher.inProgressCallback);

        OnBackPressedCallback first = callback(dispatcher, true);
        OnBackPressedCallback last = callback(dispatcher, true);
        // A disabled callback at the end of the list shows that disabled ones are skipped, rather
        // than the last entry simply being taken.
        callback(dispatcher, false);
        updater.invoke(new Object());
        assertSame(last, dispatcher.inProgressCallback);

        first.isEnabled = false;
        last.isEnabled = false;
        // With every callback disabled, the updater clears the in-progress callback instead of
        // keeping its earlier choice.
        updater.invoke(new Object());
        assertNull(dispatcher.inProgressCallback);
    }

    @Test
    public void finderHandsTheEventToTheLastEnabledCallback() {
        OnBackPressedDispatcher dispatcher = new OnBackPressedDispatcher();
        List<Object> received = new ArrayList<>();
        OnBackPressedCallback enabled = new OnBackPressedCallback() {
            @Override
            public void handleOnBackProgressed(Object backEvent) {
                received.add(backEvent);
            }
        };
        enabled.isEnabled = true;
        dispatcher.onBackPressedCallbacks.add(enabled);
        // The in-progress callback is disabled and comes after the enabled one, so the event has
        // to get past it to reach the enabled callback.
        OnBackPressedCallback current = callback(dispatcher, false);
        dispatcher.inProgressCallback = current;
        Object event = new Object();
        assertSame(Unit.INSTANCE, new EnabledCallbackFinder(dispatcher).invoke(event));
        // Only the enabled callback received the event, and it got it exactly once.
        assertEquals(List.of(event), received);
        assertSame(current, dispatcher.inProgressCallback);
        // Finding a callback removes nothing from the list.
        assertEquals(2, dispatcher.onBackPressedCallbacks.size());
    }
}
