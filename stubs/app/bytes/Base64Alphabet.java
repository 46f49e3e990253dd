// Stands for okio's Base64 alphabet (okio.-Base64.BASE64, which Java cannot name).
package app.bytes;

public final class Base64Alphabet {
    public static final byte[] MAP = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
}
