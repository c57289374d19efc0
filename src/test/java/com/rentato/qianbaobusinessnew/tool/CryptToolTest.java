/*
 * Round-trip tests for CryptTool: 3DES with a 24-character key, an MD5 hex digest checked against
 * a known value, two pairs of AES string methods, and AES file encryption into a temp directory
 * and back.
 */
package com.rentato.qianbaobusinessnew.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class CryptToolTest {
    /**
     * 24 characters, which is 24 bytes, the key length 3DES uses.
     */
    private static final String KEY_24 = "qianbao-business-3des-24";
    /**
     * The AES key is passed Base64-encoded, and its raw form is 16 bytes.
     */
    private static final String AES_KEY = CryptTool.Base64.encodeBase64("0123456789abcdef".getBytes());

    @Test
    public void threeDesRoundTrips() throws Exception {
        String cipher = CryptTool.ThreeDES.encryptThreeDESECB(KEY_24, "{\"mobile\":\"13800000001\"}");
        // The ciphertext must not show the plain field name.
        assertFalse(cipher.contains("mobile"));
        assertEquals("{\"mobile\":\"13800000001\"}", CryptTool.ThreeDES.decryptThreeDESECB(KEY_24, cipher));
    }

    @Test
    public void md5GivesTheHexDigest() throws Exception {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", CryptTool.MD5.toMd5("abc"));
    }

    @Test
    public void aesRoundTrips() throws Exception {
        String ecb = CryptTool.AESUtil.encrypt(AES_KEY, "身份证 110101199001011234");
        assertEquals("身份证 110101199001011234", CryptTool.AESUtil.decrypt(AES_KEY, ecb));
        // Each encrypt method is checked only against its own partner decrypt method.
        String cbc = CryptTool.AESUtil.encrypt2Java(AES_KEY, "身份证 110101199001011234");
        assertEquals("身份证 110101199001011234", CryptTool.AESUtil.decryptToJava(AES_KEY, cbc));
    }

    @Test
    public void aesFileRoundTrips() throws Exception {
        File dir = Files.createTempDirectory("crypt").toFile();
        File plain = new File(dir, "face.jpg");
        // 3000 bytes of the repeating pattern 0..255 is not a multiple of 16, so the last block is
        // partial.
        byte[] data = new byte[3000];
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) i;
        }
        Files.write(plain.toPath(), data);
        // The directory is given with a trailing slash next to a separate file name, and the key
        // is a short string rather than a full-length key.
        File encrypted = CryptTool.AESUtil.encryptFile(plain, "face.enc", dir.getPath() + "/", "short-key");
        assertFalse(java.util.Arrays.equals(data, Files.readAllBytes(encrypted.toPath())));
        File decrypted = CryptTool.AESUtil.decryptFile(encrypted, "face.dec", dir.getPath() + "/", "short-key");
        assertArrayEquals(data, Files.readAllBytes(decrypted.toPath()));
    }
}
