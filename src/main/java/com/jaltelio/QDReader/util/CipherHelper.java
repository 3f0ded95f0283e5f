package com.jaltelio.QDReader.util;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class CipherHelper {

    public static String encrypt(String str, String keyString)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] iv = new byte[8];
        IvParameterSpec params = new IvParameterSpec(iv);

        SecretKeySpec keySpec = new SecretKeySpec(keyString.getBytes(), "DESede");

        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, params);
        byte[] encrypted = cipher.doFinal(str.getBytes());

        String result = ByteEncoder.toHex(encrypted);

        return result;
    }

    public static byte[] decrypt(byte[] encryptedString, String keyString)
            throws InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        byte[] iv = new byte[8];
        IvParameterSpec params = new IvParameterSpec(iv);

        SecretKeySpec keySpec = new SecretKeySpec(keyString.getBytes(), "DESede");

        Cipher cipher = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, keySpec, params);
        byte[] deresult = cipher.doFinal(encryptedString);

        return deresult;
    }

}
