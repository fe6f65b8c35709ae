/*
 * Invoked with a back event, the function scans the dispatcher's callback deque from newest to
 * oldest and stores the last enabled callback as the dispatcher's in-progress callback. The event
 * argument itself is not read.
 */
package androidx.activity;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CurrentCallbackUpdater extends Lambda implements Function1 {
    public final OnBackPressedDispatcher dispatcher;

    public CurrentCallbackUpdater(OnBackPressedDispatcher dispatcher) {
        super(1);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object backEvent) {
        ArrayDeque<OnBackPressedCallback> callbacks = this.dispatcher.onBackPressedCallbacks;
        // Starting at size places the cursor after the last element, so previous() visits newest
        // entries first.
        ListIterator<OnBackPressedCallback> iterator = callbacks.listIterator(callbacks.size());
        // Walk the callbacks from last to first until an enabled one is found.
        OnBackPressedCallback found;
        do {
            if (!iterator.hasPrevious()) {
                found = null;
                break;
            }
            found = iterator.previous();
        } while (!found.isEnabled);
        // Null is stored when no callback is enabled, clearing any earlier in-progress callback.
        this.dispatcher.inProgressCallback = found;
        return Unit.INSTANCE;
    }
}
