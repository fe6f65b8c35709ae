/*
 * A contract for releasing a resource either at an offset or all at once.
 */
package app.io;

/**
 * Holds a resource that is released in parts.
 */
public interface ResourceHolder {
    void releaseAt(long offset);

    void release(boolean force);
}
