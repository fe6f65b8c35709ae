/*
 * A single-method source of a loaded value, so a lambda can implement it.
 */
package engine;

/**
 * A loaded resource.
 */
public interface Resource<T> {
    T get();
}
