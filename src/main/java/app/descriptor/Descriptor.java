/*
 * Contract for copyable objects that report their type and entry array.
 */
package app.descriptor;

import model.Entry;

public interface Descriptor {
    Descriptor copy();
    Class<?> getType();
    Entry[] getEntries();
}
