package config;

/**
 * Catalog backend settings. The base url points at the catalog server; the links are replaced by
 * the cached catalog's "ac_link" and "privacy_link" when it has them.
 */
public class ApiConfig {
    /**
     * Mutable statics.
     */
    public static String baseUrl = "http://localhost/";
    public static String pathSuffix = "com.norbera.videoringtone";
    /**
     * privacyLink and acLink are built from baseUrl once at class load. Changing baseUrl later
     * does not change them.
     */
    public static String privacyLink = baseUrl + "privacy.html";
    public static String acLink = baseUrl;
    public static String shareText = "Set a video as your ringtone: https://play.google.com/store/apps/details?id=com.norbera.videoringtone";
    public static String rateUrl = "https://play.google.com/store/apps/details?id=com.norbera.videoringtone";
    public static String authority = "com.norbera.videoringtone.fileprovider";
}
