package fetcher;

import ba.DataSource;

import com.bumptech.glide.Priority;

/**
 * Loads one piece of data and hands it to a callback.
 *
 * @param <T> The type of data loaded.
 */
public interface DataFetcher<T> {

  /**
   * Receives the outcome of loadData: either the data or the exception that stopped the load.
   */
  interface DataCallback<T> {
    void onDataReady(T data);

    void onLoadFailed(Exception e);
  }

  void loadData(Priority priority, DataCallback<? super T> callback);

  /** Releases the data from the last load, if any. */
  void cleanup();

  /** Asks an ongoing load to stop; fetchers with nothing to interrupt may ignore it. */
  void cancel();

  Class<T> getDataClass();

  DataSource getDataSource();
}
