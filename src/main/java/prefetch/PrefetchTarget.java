package prefetch;

/**
 * What a PrefetchOwner prefetches for. PrefetchConnection expects it to be a PrefetchTask.
 */
public interface PrefetchTarget {
}
