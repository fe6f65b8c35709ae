package androidx.activity;

import java.util.ListIterator;

import kotlin.Unit;
import kotlin.collections.ArrayDeque;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class EnabledCallbackFinder extends Lambda implements Function1 {
    public final OnBackPressedDispatcher dispatcher;

    public EnabledCallbackFinder(OnBackPressedDispatcher dispatcher) {
        // Arity one: invoke takes the back event argument.
        super(1);
        this.dispatcher = dispatcher;
    }

    @Override
    public final Object invoke(Object backEvent) {
        ArrayDeque<OnBackPressedCallback> callbacks = this.dispatcher.onBackPressedCallbacks;
        // Starting at size makes the first previous() return the last element.
        ListIterator<OnBackPressedCallback> iterator = callbacks.listIterator(callbacks.size());
        // Walk the callbacks from last to first until an enabled one is found.
        OnBackPressedCallback found;
        do {
            // An empty deque, or one with no enabled callback, ends the loop with found null.
            if (!iterator.hasPrevious()) {
                found = null;
                break;
            }
            found = iterator.previous();
        } while (!found.isEnabled);
        // The last enabled callback, if any, receives the back event.
        if (found != null) {
            found.handleOnBackProgressed(backEvent);
        }
        // Function1 must return an object, so Unit stands in for no value.
        return Unit.INSTANCE;
    }
}
