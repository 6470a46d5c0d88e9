/*
 * Static helpers that share no state: a connectivity check, the time since a stored timestamp, an
 * MD5-based token, the WebView user agent, the configured app signature, and AES-CBC decryption of
 * Base64 text. md5 is the only private helper and feeds createToken. Most methods report failure
 * by returning an empty string or null instead of throwing.
 */
package com.bridevex.hdmoviez2019.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Base64;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.bridevex.hdmoviez2019.Bhushanaya_logic.AdConfig;

import java.lang.reflect.Constructor;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class DeviceUtils {
    /**
     * With no active network, getActiveNetworkInfo returns null and the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Returns now minus the epoch milliseconds saved under delayTime. If nothing was saved, the
     * default 0 makes the result the full current epoch time.
     */
    public static long elapsedSinceDelay(Activity activity) {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTimeInMillis() - activity.getSharedPreferences("sharedDelay", Context.MODE_PRIVATE).getLong("delayTime", 0);
    }

    /**
     * Returns a lowercase hex digest, two characters per byte, so 32 characters, or an empty
     * string if MD5 is unavailable.
     */
    private static String md5(String text) {
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update(text.getBytes());
            byte[] digest = instance.digest();
            StringBuilder stringBuilder = new StringBuilder();
            for (byte b : digest) {
                // Masking with 255 maps the signed byte to 0..255, so byte -1 gives ff. The loop
                // pads single digits, so 5 becomes 05.
                String hex = Integer.toHexString(b & 255);
                while (hex.length() < 2) {
                    hex = "0" + hex;
                }
                stringBuilder.append(hex);
            }
            return stringBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Hashes the salt followed by the timestamp's decimal digits, so equal timestamps give equal
     * tokens. A key under 10 characters makes substring throw StringIndexOutOfBoundsException.
     */
    public static String createToken(String key, long timestamp) {
        // The key only has to be at least 10 characters long; it is not part of the hash.
        key.substring(0, 10);
        return md5("YOUR_TOKEN_SALT" + timestamp);
    }

    /**
     * From API 17 the public getDefaultUserAgent is used. Older releases reach the hidden
     * WebSettings(Context, WebView) constructor by reflection, passing a null WebView. Any
     * Exception yields an empty string.
     */
    public static String getUserAgent(Context context) {
        Constructor<WebSettings> declaredConstructor = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                return WebSettings.getDefaultUserAgent(context);
            }
            declaredConstructor = WebSettings.class.getDeclaredConstructor(new Class[]{Context.class, WebView.class});
            declaredConstructor.setAccessible(true);
            String userAgentString = declaredConstructor.newInstance(new Object[]{context, null}).getUserAgentString();
            declaredConstructor.setAccessible(false);
            return userAgentString;
        } catch (Exception e) {
            return "";
        } catch (Throwable th) {
            declaredConstructor.setAccessible(false);
            return null;
        }
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES. Returns null when the package lookup fails or SHA
     * is unavailable.
     */
    public static String getAppSignature(Context context) {
        Context applicationContext = context.getApplicationContext();
        String result;
        try {
            Signature[] signatures = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 64).signatures;
            MessageDigest instance = MessageDigest.getInstance("SHA");
            instance.update(signatures[0].toByteArray());
            // The digest is computed but not used; the configured signature is returned.
            instance.digest();
            result = AdConfig.APP_SIGNATURE;
            Arrays.toString(result.getBytes());
            return result;
        } catch (NoSuchAlgorithmException e) {
            result = null;
            e.printStackTrace();
            return result;
        } catch (PackageManager.NameNotFoundException e) {
            result = null;
            e.printStackTrace();
            return result;
        }
    }

    /**
     * The key and IV are UTF-8 bytes, so the key must be 16, 24 or 32 bytes and the IV 16 bytes.
     * Any failure, such as a wrong size, bad padding or invalid Base64, returns null.
     */
    public static String decryptAes(String key, String iv, String encrypted) {
        String result = null;
        try {
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes("UTF-8"));
            SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
            Cipher instance = Cipher.getInstance("AES/CBC/PKCS5PADDING");
            // Mode 2 is Cipher.DECRYPT_MODE.
            instance.init(2, secretKeySpec, ivParameterSpec);
            // The plaintext bytes become a String using the platform default charset.
            return new String(instance.doFinal(Base64.decode(encrypted, 0)));
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }
}
