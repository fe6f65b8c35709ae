/*
 * Keeps one shared Lookup per name in a concurrent map.
 */
package support;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one Lookup for each name.
 */
public final class Lookups {
    private static final Map<String, Lookup> lookups = new ConcurrentHashMap<>();

    public static Lookup forName(String name) {
        // computeIfAbsent is atomic on ConcurrentHashMap, so concurrent callers asking for one
        // name all get the same Lookup; a null name throws.
        return lookups.computeIfAbsent(name, key -> new Lookup());
    }
}
