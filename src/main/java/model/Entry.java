package model;

/**
 * One entry of a Descriptor.
 */
public interface Entry {
}
