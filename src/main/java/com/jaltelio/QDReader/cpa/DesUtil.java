package com.jaltelio.QDReader.cpa;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class DesUtil {
    public static byte[] encrypt3DES(byte[] key, byte[] plaintext) {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "DESede");
            Cipher cipher = Cipher.getInstance("DESede");

            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(plaintext);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static String toHexString(byte[] byteArray) {
        String str = "";

        for (int i = 0; i < byteArray.length; i++) {
            String tmp = Integer.toHexString(byteArray[i] & 255);
            if (tmp.length() == 1) {
                str = str + "0" + tmp;
            } else {
                str = str + tmp;
            }
        }

        return str.toUpperCase();
    }
}
