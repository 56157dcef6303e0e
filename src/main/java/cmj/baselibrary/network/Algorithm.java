/*
 * Static helpers with no state; DesEncrypt and DesDecrypt share desKey and one transformation, so
 * text encrypted with a key decrypts only with that same key.
 */
package cmj.baselibrary.network;

import android.util.Base64;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 加密工具：MD5摘要（32位小写十六进制），DES加解密（DES/ECB/PKCS5Padding，密文为Base64）
 * DES密钥取key的前8个字节，key不足8个字节时抛出异常
 */
public class Algorithm {

    private static final String DES = "DES";
    private static final String DES_TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final String TEXT_CHARSET = "UTF-8";

    /**
     * @param text    原文
     * @param charset 原文转字节使用的编码
     */
    public static String Md5Encrypt(String text, String charset) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(charset));
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            // Masking with 0xff keeps negative bytes positive, so byte -1 prints as ff instead of
            // a sign-extended value, and %02x pads 0x0a to 0a.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    public static String DesEncrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, desKey(key));
        // NO_WRAP keeps the Base64 output on one line with no newline characters.
        return Base64.encodeToString(cipher.doFinal(text.getBytes(TEXT_CHARSET)), Base64.NO_WRAP);
    }

    public static String DesDecrypt(String text, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(DES_TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, desKey(key));
        // The decrypted bytes are turned back into text with UTF-8, the same charset DesEncrypt
        // used.
        return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), TEXT_CHARSET);
    }

    private static SecretKey desKey(String key) throws Exception {
        // Key bytes come from UTF-8, so a non-ASCII character counts as several of the bytes
        // DESKeySpec reads.
        return SecretKeyFactory.getInstance(DES).generateSecret(new DESKeySpec(key.getBytes(TEXT_CHARSET)));
    }
}
