package com.bridevex.hdmoviez2019;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.app.UiModeManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.content.pm.Signature;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.bridevex.hdmoviez2019.util.AppHelper;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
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
        // Each run of the app meets the user's Trakt account empty, whatever an earlier run synced.
        trakt.account.history.clear();
        trakt.account.collection.clear();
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
        // The media store lists the videos in the phone's storage, and its media player knows each file's length.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new MediaStoreProvider());
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                File video = video(source);
                return video == null ? null : new ShadowMediaPlayer.MediaInfo((int) (Double.parseDouble(run("ffprobe", "-v", "error",
                        "-show_entries", "format=duration", "-of", "csv=p=0", video.getPath()).trim()) * 1000), 0);
            }
        });
        // The window creates a shown screen's video surfaces, and destroys them when the screen is no longer seen.
        ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(final Activity activity) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        surfaces(activity.getWindow().getDecorView(), true);
                    }
                });
            }

            @Override
            public void onActivityStopped(Activity activity) {
                surfaces(activity.getWindow().getDecorView(), false);
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    private static void surfaces(View view, boolean created) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) ((SurfaceView) view).getHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (created) {
                    callback.surfaceCreated(holder);
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
            if (created) {
                holder.emitSurfaceChanged(PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i), created);
            }
        }
    }

    /** Runs one of Debian's tools and returns what it printed; the phone's decoder, as FFmpeg's stand-in uses ffmpeg. */
    static String run(String... command) {
        try {
            Process process = new ProcessBuilder(command).redirectError(ProcessBuilder.Redirect.DISCARD).start();
            String out = new String(process.getInputStream().readAllBytes());
            process.waitFor();
            return out;
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The video files in the phone's storage, oldest first. */
    static List<File> videos() {
        List<File> videos = new ArrayList<>();
        collect(Environment.getExternalStorageDirectory(), videos);
        Collections.sort(videos, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        return videos;
    }

    private static void collect(File folder, List<File> videos) {
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            if (file.isDirectory()) {
                collect(file, videos);
            } else if (file.getName().matches("(?i).+\\.(mp4|mkv|webm|3gp|avi|mov|m4v)")) {
                videos.add(file);
            }
        }
    }

    /** A video's row id in the media store. */
    static long id(File video) {
        return video.getPath().hashCode() & 0x7fffffffL;
    }

    /** The video file that a data source names: its path, or its media store row. */
    static File video(DataSource source) {
        Uri uri = Uri.parse((String) ReflectionHelpers.getField(source, "dataSource"));
        for (File video : videos()) {
            if (video.getPath().equals(uri.getPath()) || uri.toString().equals(row(video).toString())) {
                return video;
            }
        }
        return null;
    }

    static Uri row(File video) {
        return Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id(video)));
    }

    /** The phone's media store of videos: the files in its storage, with the columns asked for, oldest or newest first. */
    public static final class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            List<File> videos = videos();
            if (sortOrder != null && sortOrder.endsWith(" DESC")) {
                Collections.reverse(videos);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            for (File video : videos) {
                MatrixCursor.RowBuilder row = cursor.newRow();
                row.add(MediaStore.Video.Media._ID, id(video));
                row.add(MediaStore.Video.Media.DISPLAY_NAME, video.getName());
                row.add(MediaStore.Video.Media.DATA, video.getPath());
                row.add(MediaStore.Video.Media.DATE_ADDED, video.lastModified() / 1000);
                // The phone's retriever gives a listed file's frame at any time asked, by its path or its row.
                frames(DataSource.toDataSource(getContext(), Uri.parse(video.getPath())), video);
                frames(DataSource.toDataSource(getContext(), row(video)), video);
            }
            return cursor;
        }

        private static void frames(DataSource source, final File video) {
            Map<DataSource, Map<Long, Bitmap>> frames = ReflectionHelpers.getStaticField(ShadowMediaMetadataRetriever.class, "frames");
            frames.put(source, new AbstractMap<Long, Bitmap>() {
                @Override
                public Bitmap get(Object timeUs) {
                    try {
                        File frame = File.createTempFile("frame", ".png");
                        run("ffmpeg", "-v", "error", "-ss", String.valueOf((Long) timeUs / 1e6), "-i", video.getPath(), "-frames:v", "1", "-y", frame.getPath());
                        byte[] png = Files.readAllBytes(frame.toPath());
                        Bitmap bitmap = png.length == 0 ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
                        frame.delete();
                        return bitmap;
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }

                @Override
                public Set<Entry<Long, Bitmap>> entrySet() {
                    return Collections.emptySet();
                }
            });
        }

        @Override
        public String getType(Uri uri) {
            return "vnd.android.cursor.dir/video";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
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
