package com.bridevex.hdmoviez2019;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DownloadManager;
import android.app.UiModeManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.content.pm.Signature;

import com.bridevex.hdmoviez2019.util.AppHelper;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.net.UnknownHostException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.MovieApi;
import standin.OpenSubtitles;
import standin.Trakt;

/**
 * The phone as the installed app sees it, and the servers it talks to: what a phone does and Robolectric leaves
 * out. The tests and the start command share it.
 */
public final class Phone {

    /** The movie API stand-in, started once per run at the port of the app's API base. */
    public static MovieApi movieApi;
    public static OpenSubtitles openSubtitles;
    public static Trakt trakt;

    /**
     * The network: the https hosts the code names reach the stand-ins that play them, on 127.0.0.1 (which speak
     * plain HTTP); any other https host is unknown, as on a phone without the internet. The routes are system
     * properties, so that one handler serves the whole JVM.
     */
    static void route(String host, int port) {
        System.setProperty("standin.host." + host, String.valueOf(port));
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocol) {
                    return !"https".equals(protocol) ? null : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            String port = System.getProperty("standin.host." + url.getHost());
                            if (port == null) {
                                throw new UnknownHostException(url.getHost());
                            }
                            return new URL("http", "127.0.0.1", Integer.parseInt(port), url.getFile()).openConnection();
                        }
                    };
                }
            });
        } catch (Error alreadySet) {
            // One factory per JVM: the first route installed it.
        }
    }

    /** Robolectric installs the package unsigned, a phone never does. */
    public static void installSigned() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName()).signatures =
                new Signature[]{new Signature(new byte[]{0x30, 0x01, 0x00})};
    }

    /**
     * The signed package, the stand-in servers, Picasso's provider, which a phone creates at process start, and on a
     * TV (qualifier "television") the UI mode that a TV reports.
     */
    public static void setUp() throws Exception {
        installSigned();
        Context context = RuntimeEnvironment.getApplication();
        if ((context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_TYPE_MASK) == Configuration.UI_MODE_TYPE_TELEVISION) {
            shadowOf((UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
        }
        if (movieApi == null) {
            movieApi = MovieApi.start(URI.create(AppHelper.buildApiUrl(RuntimeEnvironment.getApplication())).getPort());
            openSubtitles = OpenSubtitles.start();
            route("api.opensubtitles.org", openSubtitles.port);
            route("dl.opensubtitles.org", openSubtitles.port);
            trakt = Trakt.start();
            route("api.trakt.tv", trakt.port);
            route("static.media-api.example", movieApi.port);
        }
        Robolectric.setupContentProvider(PicassoProvider.class);
        // On Wi-Fi, at an address of this machine, so that a browser here reaches what the phone serves.
        NetworkInfo wifiNetwork = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifiNetwork, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifiNetwork);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        WifiInfo address = ShadowWifiInfo.newInstance();
        shadowOf(address).setInetAddress(InetAddress.getByName("127.0.0.1"));
        shadowOf(wifi).setConnectionInfo(address);
        // The phone's Download folder, and the storage permission that the user allows when Home asks for it.
        new File(Environment.getExternalStorageDirectory(), "Download").mkdirs();
        shadowOf((Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** DownloadManager's part, as the phone's system plays it: fetches each new request to its destination, then tells the app. */
    public static void runDownloads() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id < manager.getRequestCount(); id++) { // Robolectric numbers the requests from 0
            ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(id));
            if (request.getStatus() != 0) {
                continue;
            }
            int status = DownloadManager.STATUS_SUCCESSFUL;
            File destination = new File(request.getDestination().getPath());
            destination.getParentFile().mkdirs();
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
            } catch (IOException e) {
                status = DownloadManager.STATUS_FAILED;
            }
            request.setStatus(status);
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }
}
