/*
 * Checks AesCipher with the key the activities use. A Korean sentence survives an encrypt-decrypt
 * round trip and is changed in between. Damaged input decrypts to "0" instead of throwing.
 */
package app.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class AesCipherTest {
    // the key MainActivity and Friend_chat_Activity build their cipher with
    private final AesCipher cipher = new AesCipher("AES_KEY_16_BYTES");

    @Test
    public void encryptThenDecryptGivesBackKoreanText() {
        String sent = "안녕하세요, 반가워요!";
        String wire = cipher.encrypt(sent);
        assertNotEquals(sent, wire);
        assertEquals(sent, cipher.decrypt(wire));
    }

    @Test
    public void damagedInputDecryptsToZero() {
        String wire = cipher.encrypt("안녕");
        // Dropping the last four characters is enough to make the input undecryptable.
        assertEquals("0", cipher.decrypt(wire.substring(0, wire.length() - 4)));
        assertEquals("0", cipher.decrypt("not base64 at all"));
    }
}
