package support;

/**
 * The entry that Lookups keeps for one name.
 */
public final class Lookup {
}
