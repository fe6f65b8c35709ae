/*
 * A list over an ArrayList whose mutators all call checkIsMutable first, so setting isReadOnly
 * freezes it. Sub-list views share the same underlying items and keep a link to the list they came
 * from.
 */
package builders;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/**
 * A mutable list that can be made read-only; a sub-list view keeps the list it is over in backing.
 */
public class ListBuilder<E> extends AbstractList<E> {
    public ListBuilder<E> backing;
    public boolean isReadOnly;
    private final List<E> items;

    public ListBuilder() {
        this(new ArrayList<>(), null);
    }

    private ListBuilder(List<E> items, ListBuilder<E> backing) {
        this.items = items;
        this.backing = backing;
    }

    /**
     * Throws when this list, or the list it is a view of, is read-only; reads are allowed either
     * way.
     */
    public void checkIsMutable() {
        if (isReadOnly || backing != null && backing.isReadOnly) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        checkIsMutable();
        return items.set(index, element);
    }

    /**
     * AbstractList.add(E) goes through add(int, E), so appending at the end is checked too.
     */
    @Override
    public void add(int index, E element) {
        checkIsMutable();
        items.add(index, element);
    }

    @Override
    public E remove(int index) {
        checkIsMutable();
        return items.remove(index);
    }

    @Override
    public List<E> subList(int fromIndex, int toIndex) {
        // The view writes through to this list's items, and passing this as backing means freezing
        // this list later also blocks changes made through the view.
        return new ListBuilder<>(items.subList(fromIndex, toIndex), this);
    }
}
