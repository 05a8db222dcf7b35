package network;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import config.ApiConfig;

/**
 * Blocking request to the catalog backend; callers run it on a background thread.
 */
public class ApiRequest {

    public interface ApiResponseListener {
        void onResponse(int code, String response);

        void onError(int code, String response);
    }

    /**
     * Sends body to ApiConfig.baseUrl + path, as a POST when post is set, else as a GET. A 2xx
     * answer goes to onResponse, any other answer or a failure (code -1) to onError.
     */
    public static void send(String body, String path, boolean post, ApiResponseListener listener) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(ApiConfig.baseUrl + path).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // For a GET, body is not sent.
            if (post) {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    // Sent as UTF-8. A null body throws here and reaches onError with -1.
                    out.write(body.getBytes("UTF-8"));
                }
            }
            int code = connection.getResponseCode();
            // Codes 400 and up read the error stream. It can be null, which read turns into "".
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = read(in);
            connection.disconnect();
            // Redirects that were not followed (3xx) also go to onError.
            if (code >= 200 && code < 300) {
                // This is inside the try, so an exception thrown by onResponse is caught and
                // onError runs too.
                listener.onResponse(code, text);
            } else {
                listener.onError(code, text);
            }
        } catch (Exception e) {
            // The text is the exception's class name and message.
            listener.onError(-1, String.valueOf(e));
        }
    }

    /**
     * Reads to the end and closes the stream. A null stream gives "".
     */
    public static String read(InputStream in) throws java.io.IOException {
        if (in == null) {
            return "";
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        // Decoding once after all bytes are read keeps a multi-byte character that spans two
        // buffers whole.
        return out.toString("UTF-8");
    }
}
