/*
 * Converts bytes to a lowercase hex string with two characters per byte, high nibble first, so the
 * byte -1 becomes "ff"; null input yields null.
 */
package unnamed;

public final class HexUtil {
    public static String toHex(byte[] buffer) {
        if (buffer == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            sb.append("0123456789abcdef".charAt((buffer[i] >> 4) & 15));
            sb.append("0123456789abcdef".charAt(buffer[i] & 15));
        }
        return sb.toString();
    }
}
