/*
 * Holds fixed integer identifiers for alpha and font-related attributes, so code can refer to
 * these attributes by number.
 */
package resources;

public final class AttrIds {
    /**
     * Written in hexadecimal; a constant's name is what callers use, and its value must stay
     * unchanged for lookups to match.
     */
    public static final int alpha = 0x7F03002A;

    public static final int font = 0x7F0300DE;
    public static final int fontProviderAuthority = 0x7F0300E0;
    public static final int fontProviderCerts = 0x7F0300E1;
    public static final int fontProviderFetchStrategy = 0x7F0300E2;
    public static final int fontProviderFetchTimeout = 0x7F0300E3;
    public static final int fontProviderPackage = 0x7F0300E4;
    public static final int fontProviderQuery = 0x7F0300E5;
    public static final int fontStyle = 0x7F0300E6;
    public static final int fontVariationSettings = 0x7F0300E7;
    public static final int fontWeight = 0x7F0300E8;

    public static final int ttcIndex = 0x7F030214;
}
