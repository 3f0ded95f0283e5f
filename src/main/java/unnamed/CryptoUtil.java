/*
 * Provides MD5 digests of byte arrays and files, and DES encryption of a string returned as
 * lowercase hex. encryptDes builds its DES key from the md5 of the key string and hands the
 * ciphertext to HexUtil.toHex. Failures are swallowed: md5 and md5OfFile return null, and
 * encryptDes returns an empty string.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class CryptoUtil {
    public static byte[] md5(byte[] data) {
        byte[] result = null;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // If MD5 is unavailable, the stack trace is printed and null is returned instead of an
        // exception being thrown.
        if (digest != null) {
            digest.update(data);
            result = digest.digest();
        }
        return result;
    }

    public static byte[] md5OfFile(File in) {
        byte[] ret = null;
        BufferedInputStream bis = null;
        try {
            MessageDigest algorithm = MessageDigest.getInstance("MD5");
            bis = new BufferedInputStream(new FileInputStream(in));
            byte[] buffer = new byte[1024];
            // Reads in chunks of up to 1024 bytes and digests only the count actually read, so a
            // short final chunk is hashed correctly.
            while (true) {
                int numberread = bis.read(buffer);
                if (numberread == -1) {
                    break;
                }
                algorithm.update(buffer, 0, numberread);
            }
            bis.close();
            ret = algorithm.digest();
        } catch (Exception e2) {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e3) {
                }
            }
            return ret;
        } catch (Throwable th) {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e4) {
                }
            }
            throw th;
        }
        try {
            bis.close();
        } catch (Exception e5) {
        }
        return ret;
    }

    public static String encryptDes(String origin, String key) {
        String rs = "";
        try {
            SecureRandom sr = new SecureRandom();
            // The 16-byte MD5 of the key's default-charset bytes goes to DESKeySpec, which uses
            // only its first 8 bytes.
            DESKeySpec dks = new DESKeySpec(md5(key.getBytes()));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey securekey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance("DES");
            // Mode 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, securekey, sr);
            byte[] data = origin.getBytes();
            byte[] encryptedData = cipher.doFinal(data);
            rs = HexUtil.toHex(encryptedData);
        } catch (Exception e) {
        }
        return rs;
    }
}
