package fetcher;

import android.content.res.AssetManager;
import android.util.Log;

import ba.DataSource;

import com.bumptech.glide.Priority;

import java.io.IOException;

/**
 * Opens one asset path through an AssetManager. Subclasses decide how the asset is opened and
 * closed.
 *
 * @param <T> The type of data the asset is opened as.
 */
public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
  private static final String TAG = "AssetPathFetcher";
  private final AssetManager assetManager;
  private final String assetPath;
  /** The data from the last successful load, closed by cleanup. */
  private T data;

  public AssetPathFetcher(AssetManager assetManager, String assetPath) {
    this.assetManager = assetManager;
    this.assetPath = assetPath;
  }

  /**
   * Opens the asset and hands it to the callback. An IOException, such as a missing asset, is
   * reported through onLoadFailed.
   */
  @Override
  public void loadData(Priority priority, DataCallback<? super T> callback) {
    try {
      data = loadResource(assetManager, assetPath);
    } catch (IOException e) {
      if (Log.isLoggable(TAG, Log.DEBUG)) {
        Log.d(TAG, "Failed to load data from asset manager", e);
      }
      callback.onLoadFailed(e);
      return;
    }
    callback.onDataReady(data);
  }

  /** Closes the data from the last load, if any. An IOException on close is swallowed. */
  @Override
  public void cleanup() {
    if (data == null) {
      return;
    }
    try {
      close(data);
    } catch (IOException e) {
      // Ignored.
    }
  }

  /** Opening an asset is a single blocking call, so there is nothing to interrupt. */
  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }

  protected abstract T loadResource(AssetManager assetManager, String assetPath)
      throws IOException;

  protected abstract void close(T data) throws IOException;
}
