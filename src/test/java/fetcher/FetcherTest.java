/*
 * Tests the Glide data fetchers of this package through a recording callback. An
 * AssetStreamFetcher hands the opened asset stream to onDataReady. A LocalUriFetcher subclass with
 * scripted open and close shows that an open failure reaches onLoadFailed. It also shows that
 * cleanup closes loaded data without letting a close failure escape.
 */
package fetcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.res.AssetManager;
import android.net.Uri;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.Closeable;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FetcherTest {
    /**
     * Keeps the value passed to each callback; both stay null until that callback runs.
     */
    static class Recorder<T> implements DataFetcher.DataCallback<T> {
        T data;
        Exception error;

        @Override
        public void onDataReady(T data) {
            this.data = data;
        }

        @Override
        public void onLoadFailed(Exception e) {
            this.error = e;
        }
    }

    /** Opens the data given, or throws FileNotFoundException when it is null; close always fails. */
    static class FakeUriFetcher extends LocalUriFetcher<Closeable> {
        final Closeable toOpen;
        boolean closed;

        FakeUriFetcher(Closeable toOpen) {
            // Passes null as the first argument; the override below never uses the resolver it is
            // given.
            super(null, Uri.parse("content://test/item"));
            this.toOpen = toOpen;
        }

        @Override
        public Closeable openResource(Uri uri, ContentResolver resolver) throws FileNotFoundException {
            if (toOpen == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return toOpen;
        }

        @Override
        public void closeResource(Closeable data) throws IOException {
            closed = true;
            throw new IOException("close failed");
        }

        @Override
        public Class<Closeable> getDataClass() {
            return Closeable.class;
        }
    }

    private static AssetManager assets() {
        return RuntimeEnvironment.getApplication().getAssets();
    }

    @Test
    public void assetFetcherOpensAssetForCallback() throws IOException {
        AssetStreamFetcher fetcher = new AssetStreamFetcher(assets(), "splah_font.OTF");
        Recorder<InputStream> callback = new Recorder<>();

        fetcher.loadData(Priority.NORMAL, callback);

        assertNull(callback.error);
        assertNotNull(callback.data);
        // read() returns -1 on an empty stream, so a 0 shows that real bytes were opened.
        assertEquals(0, callback.data.read()); // an OpenType font starts with 00 01 00 00
        fetcher.cleanup();
    }

    @Test
    public void uriNotFoundIsReportedThroughOnLoadFailed() {
        Recorder<Closeable> callback = new Recorder<>();

        // With nothing to open, openResource throws FileNotFoundException.
        new FakeUriFetcher(null).loadData(Priority.NORMAL, callback);

        assertTrue(callback.error instanceof FileNotFoundException);
        assertNull(callback.data);
    }

    @Test
    public void cleanupClosesDataAndSwallowsCloseFailure() {
        Closeable data = () -> { };
        FakeUriFetcher fetcher = new FakeUriFetcher(data);
        Recorder<Closeable> callback = new Recorder<>();
        fetcher.loadData(Priority.NORMAL, callback);

        // closeResource throws, so this line passes only if cleanup swallows the IOException.
        fetcher.cleanup();

        // The same object given to the fetcher is delivered to the callback.
        assertEquals(data, callback.data);
        assertTrue(fetcher.closed);
    }
}
