/*
 * Checks three DeviceUtils helpers: the request token as the hex MD5 of a salt and a time, the
 * clock corrected by a delay stored in shared preferences, and AES decryption of a configured
 * value, where a wrong signature gives null.
 */
package com.bridevex.hdmoviez2019.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilsTest {

    @Test
    public void tokenIsTheMd5OfTheSaltAndTime() throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest("YOUR_TOKEN_SALT1544158190045".getBytes());
        // The expected input is the salt text followed by the decimal time; %032x keeps leading
        // zero digits so the digest is always 32 characters.
        assertEquals(String.format("%032x", new BigInteger(1, digest)), DeviceUtils.createToken(AdConfig.tokenKey, 1544158190045L));
    }

    @Test(expected = StringIndexOutOfBoundsException.class)
    public void tokenKeyShorterThanTenCharactersIsRefused() {
        DeviceUtils.createToken("short", 1L);
    }

    @Test
    public void timeIsTheClockLessTheStoredDelay() {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // commit writes synchronously, so the delay is stored before the call reads it.
        activity.getSharedPreferences("sharedDelay", 0).edit().putLong("delayTime", 60000L).commit();
        long expected = System.currentTimeMillis() - 60000L;
        // A 1000 ms tolerance covers the clock moving between the two readings.
        assertEquals(expected, DeviceUtils.elapsedSinceDelay(activity), 1000);
    }

    @Test
    public void configuredApiBaseDecryptsWithTheSignatureAndSalt() {
        assertEquals("http://127.0.0.1:18080", DeviceUtils.decryptAes(AdConfig.APP_SIGNATURE, AdConfig.salt, AdConfig.secretKey));
        assertNull(DeviceUtils.decryptAes("wrongwrongwrong!", AdConfig.salt, AdConfig.secretKey));
    }
}
