package ba;

/**
 * Where a fetcher's data came from.
 */
public enum DataSource {
    /** Data read from the device, such as an asset or a local Uri. */
    LOCAL
}
