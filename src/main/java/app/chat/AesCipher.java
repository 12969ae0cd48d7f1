/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, exchanging ciphertext as
 * Base64 strings. The constructor derives both the key and the IV from one secret, so it must
 * complete before encrypt or decrypt can work. Both methods read the shared key and iv fields and
 * build a fresh Cipher on each call. Every checked failure is printed and turned into the string
 * "0" instead of being thrown.
 */
package app.chat;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

public class AesCipher {
    /**
     * The key is 16 bytes, so this is AES-128; it stays null if the constructor's encoding step
     * fails.
     */
    public Key key;
    public String iv;

    public String encrypt(String plainText) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, this.key, new IvParameterSpec(this.iv.getBytes()));

            // PKCS5 always pads to the next whole 16-byte block: "hi" (2 bytes) becomes 16 bytes
            // of ciphertext and 24 Base64 characters, while a 16-byte input grows to 32 bytes.
            byte[] enc = cipher.doFinal(plainText.getBytes("UTF-8"));

            return new String(Base64.encodeBase64(enc));
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException

                | InvalidAlgorithmParameterException | IllegalBlockSizeException

                | BadPaddingException | UnsupportedEncodingException exception) {
            exception.printStackTrace();

            return "0";
        }
    }

    public String decrypt(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            // The IV must come to exactly 16 bytes. If iv holds characters that take more than one
            // byte each, init throws and the method returns "0".
            cipher.init(Cipher.DECRYPT_MODE, this.key, new IvParameterSpec(this.iv.getBytes("UTF-8")));

            byte[] dec = Base64.decodeBase64(encoded.getBytes());

            byte[] byteStr = cipher.doFinal(dec);

            return new String(byteStr, "UTF-8");
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException

                | InvalidAlgorithmParameterException | IllegalBlockSizeException

                | BadPaddingException | UnsupportedEncodingException exception) {
            exception.printStackTrace();
        } catch (Exception exception2) {
            exception2.printStackTrace();
        }

        return "0";
    }

    public AesCipher(String secret) {
        try {
            byte[] keyBytes = new byte[16];
            // The secret needs at least 16 UTF-8 bytes and 16 characters. Shorter input throws
            // from arraycopy or substring, and the catch below does not handle that.
            byte[] bytes = secret.getBytes("UTF-8");

            // The first 16 bytes form the key, the first 16 characters the IV.
            System.arraycopy(bytes, 0, keyBytes, 0, 16);
            Key keySpec = new SecretKeySpec(keyBytes, "AES");

            this.iv = secret.substring(0, 16);
            this.key = keySpec;
        } catch (UnsupportedEncodingException unsupportedEncodingException) {
            unsupportedEncodingException.printStackTrace();
        }

    }

}
