/*
 * Encrypts text with a freshly generated random 128-bit AES key and IV in CBC mode with PKCS5
 * padding, and decrypts the same layout back. encrypt puts the 16-byte IV in front of the
 * ciphertext so decrypt can split the two again. The key travels Base64-encoded beside the data in
 * the same EncryptionVO.
 */
package com.iflytek.uniform.utils.security;

import android.content.Context;
import android.util.Base64;

import com.iflytek.uniform.domain.EncryptionVO;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 传输加密：每次随机生成 AES 密钥，key 为密钥（Base64），data 为 IV + 密文（Base64）。
 */
public class EncryptionService {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    private static final SecureRandom RANDOM = new SecureRandom();

    public static EncryptionVO encrypt(String data, Context context) {
        byte[] key = new byte[16];
        byte[] iv = new byte[16];
        RANDOM.nextBytes(key);
        RANDOM.nextBytes(iv);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            // Example: 20 UTF-8 bytes pad to 32 bytes of ciphertext, so out holds 48 bytes and
            // data is 64 Base64 characters.
            byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return new EncryptionVO(Base64.encodeToString(key, Base64.NO_WRAP), Base64.encodeToString(out, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 密钥或数据不合法时返回 null。
     */
    public static String decrypt(EncryptionVO vo, Context context) {
        try {
            byte[] key = Base64.decode(vo.getKey(), Base64.NO_WRAP);
            byte[] in = Base64.decode(vo.getData(), Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // The first 16 bytes are the IV and the rest is ciphertext. Bad Base64, or input
            // shorter than 16 bytes, throws a runtime exception that the catch turns into null, as
            // does a wrong key or bad padding.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), UTF_8);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }
}
