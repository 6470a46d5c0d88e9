/*
 * Builds AES/CBC/PKCS7 decryption ciphers for HLS segments through the BouncyCastle provider. The
 * key is either parsed from a hex string at construction, in which case no key URL is ever
 * fetched, or read from a key URL by loadKey when cipherFor asks for a URL other than the one
 * loaded last. cipherFor is synchronized because segment tasks share the key and keyUrl fields.
 * hexToBytes is also used by PlaylistParser to build IVs.
 */
package com.bridevex.hdmoviez2019.hls;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public final class HlsCrypto {
    /**
     * Last cipher made by cipherFor, kept only for toString; each caller uses the instance
     * returned to it.
     */
    Cipher cipher;
    byte[] iv;
    /**
     * URL whose bytes are currently in key; cipherFor compares against it to decide whether to
     * fetch again.
     */
    String keyUrl;
    /**
     * True only when the constructor got a hex key; cipherFor then never fetches.
     */
    boolean keyLoaded = false;
    /**
     * Playlist directory; PlaylistParser prefixes relative key URIs with it.
     */
    String baseUrl;
    byte[] key;

    public HlsCrypto(String baseUrl, String key) {
        this.baseUrl = baseUrl;
        if (key != null) {
            this.key = hexToBytes(key);
            this.keyLoaded = true;
        }
    }

    /**
     * keyUrl must be set first. Reading stops at 16 bytes or at end of stream, and the stream is
     * closed either way.
     */
    final void loadKey() throws IOException {
        this.key = new byte[16];
        URL keyUrl = new URL(this.keyUrl);
        InputStream keyInputStream = new BufferedInputStream(keyUrl.openConnection().getInputStream());
        int offset = 0;
        try {
            while (true) {
                int remaining = this.key.length - offset;
                if (remaining <= 0) {
                    break;
                }

                // read may return fewer bytes than asked, so the loop continues from offset.
                remaining = keyInputStream.read(this.key, offset, this.key.length - offset);
                if (remaining == -1) {
                    break;
                }

                offset += remaining;
            }
        } finally {
            keyInputStream.close();
        }
    }

    /**
     * The cipher of one segment, made off the UI thread: the given hex key, or the key at keyUrl
     * (fetched when it is not the one loaded last), and the segment's IV.
     */
    final synchronized Cipher cipherFor(String keyUrl, byte[] iv) throws IOException {
        // The same URL as last time reuses the key, and a different one fetches again. With a
        // constructor hex key, the URL is ignored.
        if (!keyLoaded && (key == null || !keyUrl.equals(this.keyUrl))) {
            this.keyUrl = keyUrl;
            loadKey();
        }
        // addProvider returns -1 and changes nothing if a provider of that name is already
        // installed.
        Security.addProvider(new BouncyCastleProvider());
        try {
            this.iv = iv;
            cipher = Cipher.getInstance("AES/CBC/PKCS7Padding", "BC");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher;
        } catch (GeneralSecurityException e) {
            // Setup failures surface as IOException, which the download task reports as a failed
            // segment.
            throw new IOException(e);
        }
    }

    /**
     * Parses the whole string as one hex number and keeps its low 16 bytes big-endian. Shorter
     * input gets leading zero bytes; higher digits are dropped. Example: "1A" puts 0x1A in
     * bytes[15].
     */
    static byte[] hexToBytes(String hexInput) {
        byte[] bytes = new byte[16];

        for (int x = 0, n = bytes.length - 1; x < bytes.length; x++, n--) {
            bytes[n] = new BigInteger(hexInput, 16)
                    .shiftRight(8 * x)
                    .and(new BigInteger("FF", 16))
                    .byteValue();
        }

        return bytes;
    }

    /**
     * Two lower-case hex digits per byte; null gives an empty string.
     */
    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();

        if (bytes != null) {
            for (byte b : bytes) {
                sb.append(String.format("%02x", b));
            }
        }
        return sb.toString();
    }

    @Override
    public final String toString() {
        return "net.chrislongo.hls.Chandaya_Crypto{" +
                "cipher=" + cipher +
                ", keyUrl='" + keyUrl + '\'' +
                ", key=" + toHex(key) +
                ", iv=" + toHex(iv) +
                '}';
    }
}
