/*
 * A Glide fetcher that reads a file from the app's assets. loadResource opens the path through
 * AssetManager.open as an InputStream, close shuts that stream once Glide is done with it, and
 * getDataClass reports InputStream as the data type.
 */
package fetcher;

import android.content.res.AssetManager;

import com.bumptech.glide.load.data.AssetPathFetcher;

import java.io.IOException;
import java.io.InputStream;

/**
 * Fetcher for loading assets of an asset path into InputStream.
 */
public class AssetStreamFetcher extends AssetPathFetcher<InputStream> {

  public AssetStreamFetcher(AssetManager assetManager, String assetPath) {
    super(assetManager, assetPath);
  }

  @Override
  public InputStream loadResource(AssetManager assetManager, String assetPath) throws IOException {
    return assetManager.open(assetPath);
  }

  @Override
  public void close(InputStream data) throws IOException {
    data.close();
  }

  @Override
  public Class<InputStream> getDataClass() {
    return InputStream.class;
  }
}
