/*
 * Holds one shared Lookup, obtained at class initialization using this class's fully qualified
 * name.
 */
package app.registry;

import java.io.Serializable;

import support.Lookup;
import support.Lookups;

public abstract class ServiceHolder implements Serializable {
    public static final Lookup lookup;

    static {
        lookup = Lookups.forName(ServiceHolder.class.getName());
    }
}
