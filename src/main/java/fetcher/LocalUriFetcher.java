/*
 * Base for Glide fetchers that read a local content Uri through a ContentResolver. loadData asks
 * the subclass's openResource for the data and passes it to the callback, or reports a
 * FileNotFoundException as a load failure. cleanup later hands the stored data to closeResource.
 * Loading finishes inside loadData, so cancel has nothing to stop.
 */
package fetcher;

import android.content.ContentResolver;
import android.net.Uri;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A DataFetcher that retrieves data for a local Uri.
 *
 * @param <T> The type of data that will be obtained for the local Uri.
 */
@SuppressWarnings("WeakerAccess")
public abstract class LocalUriFetcher<T> implements DataFetcher<T> {
  public final Uri uri;
  public final ContentResolver resolver;
  public T data;

  public LocalUriFetcher(ContentResolver resolver, Uri uri) {
    this.resolver = resolver;
    this.uri = uri;
  }

  @SuppressWarnings("unchecked")
  @Override
  public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> callback) {
    try {
      data = openResource(uri, resolver);
    } catch (FileNotFoundException e) {
      // Logged only when the LocalUriFetcher tag is enabled at debug level; either way, the
      // failure reaches Glide through onLoadFailed.
      if (Log.isLoggable("LocalUriFetcher", Log.DEBUG)) {
        Log.d("LocalUriFetcher", "Failed to open Uri", e);
      }
      callback.onLoadFailed(e);
      return;
    }
    callback.onDataReady(data);
  }
  public abstract T openResource(Uri uri, ContentResolver resolver)
      throws FileNotFoundException;

  public abstract void closeResource(T data) throws IOException;


  @Override
  public void cleanup() {
    // Null when loadData never produced data. An IOException from closing is dropped, because the
    // load is already over.
    if (data == null) {
      return;
    }
    try {
      closeResource(data);
    } catch (IOException e) {
      // Ignored.
    }
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
