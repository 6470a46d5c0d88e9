/*
 * Tests MovieFetcher against a LocalServer that serves fixed bodies by path. requestMovies,
 * requestHome and requestCategories fetch a URL and report to a callback. parseMovies turns a body
 * of the form {"data":[...]} into MovieDetails. Collector implements all three callback interfaces
 * and records the last list and how many times a list arrived. waitFor polls it while running the
 * main looper, so results posted to the main thread get delivered. A fetched body is kept in the
 * mycache preferences under a key such as getPopular, and a body that yields no complete item ends
 * with onDone.
 */
package com.bridevex.hdmoviez2019.Chandaya_FetchData.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bridevex.hdmoviez2019.callback.ItemListCallback;
import com.bridevex.hdmoviez2019.callback.MoviesCallback;
import com.bridevex.hdmoviez2019.callback.SectionsCallback;
import com.bridevex.hdmoviez2019.model.MediaLink;
import com.bridevex.hdmoviez2019.model.MovieDetails;
import com.bridevex.hdmoviez2019.util.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MovieFetcherTest {

    private static String movie(String name) {
        StringBuilder json = new StringBuilder("{\"name\":\"" + name + "\",\"alias\":\"" + name.toLowerCase() + "\",\"cover\":\"http://img/" + name + ".jpg\"");
        for (String key : new String[]{"backdrop", "description", "director", "star", "tvshow", "rating", "tags", "subtitle",
                "duration", "releaseDate", "trailer", "quality", "year", "episodesCount", "imdb", "trakt", "season"}) {
            json.append(",\"").append(key).append("\":\"x\"");
        }
        return json.append('}').toString();
    }

    /**
     * Every callback funnels into onItemsLoaded, so loaded and reports hold the last list from any
     * callback kind. onSectionsLoaded records an empty list, which still ends waitFor.
     */
    private static class Collector implements ItemListCallback, MoviesCallback, SectionsCallback {
        ArrayList<MovieDetails> loaded;
        int reports;
        boolean done;

        @Override
        public void onDone() {
            done = true;
        }

        @Override
        public void onItemsLoaded(ArrayList<MovieDetails> movieDetails) {
            loaded = movieDetails;
            reports++;
        }

        @Override
        public void onMoviesUpdated(ArrayList<MovieDetails> moviesList, ArrayList<MovieDetails> newList) {
            onItemsLoaded(moviesList);
        }

        @Override
        public void onSectionsLoaded(ArrayList<MediaLink> mediaLinks) {
            onItemsLoaded(new ArrayList<MovieDetails>());
        }
    }

    private static void waitFor(Collector collector) throws InterruptedException {
        // Waits at most 200 rounds of 25 ms, about 5 seconds, and stops early once a list or
        // onDone arrives. Each round also runs 10 ms of the main looper.
        for (int i = 0; i < 200 && collector.loaded == null && !collector.done; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void fetchedListIsParsedAndCachedUnderItsKey() throws Exception {
        String body = "{\"data\":[" + movie("Alpha") + "," + movie("Beta") + "]}";
        Context context = RuntimeEnvironment.getApplication();
        // The server is closed by try-with-resources before the cache is read, so the parse
        // further down works from the stored string alone.
        try (LocalServer server = new LocalServer(Collections.singletonMap("/api/getPopular", body.getBytes(StandardCharsets.UTF_8)))) {
            Collector collector = new Collector();
            MovieFetcher.requestMovies(context, new ArrayList<MovieDetails>(), server.url("/api/getPopular?page=1"), collector);
            waitFor(collector);
            assertEquals(2, collector.loaded.size());
            assertEquals("Alpha", collector.loaded.get(0).id);
            assertEquals("http://img/Beta.jpg", collector.loaded.get(1).cover);
        }
        // The raw body is stored unchanged, in the same mycache preferences file that BrowsingTest
        // backdates.
        String cached = context.getSharedPreferences("mycache", 0).getString("getPopular", null);
        assertEquals(body, cached);

        Collector fromCache = new Collector();
        // parseMovies reports before returning, so its result is read without waitFor.
        MovieFetcher.parseMovies(new ArrayList<MovieDetails>(), cached, fromCache);
        assertEquals(2, fromCache.loaded.size());
    }

    @Test
    public void missingFieldKeepsTheItemsBeforeIt() {
        Collector collector = new Collector();
        // The second item has only a name, so parsing stops there: Alpha is kept and Gamma after
        // it is dropped, giving 1.
        MovieFetcher.parseMovies(new ArrayList<MovieDetails>(), "{\"data\":[" + movie("Alpha") + ",{\"name\":\"Broken\"}," + movie("Gamma") + "]}", collector);
        assertEquals(1, collector.loaded.size());
    }

    @Test
    public void serverErrorEndsWithDone() throws Exception {
        // With no body served for any path, requestMovies must still finish by calling onDone.
        try (LocalServer server = new LocalServer(Collections.<String, byte[]>emptyMap())) {
            Collector collector = new Collector();
            MovieFetcher.requestMovies(RuntimeEnvironment.getApplication(), new ArrayList<MovieDetails>(), server.url("/api/getTrending?page=1"), collector);
            waitFor(collector);
            assertTrue(collector.done);
        }
    }

    @Test
    public void aListIsReportedOnceAndABodyWithoutOneEndsWithDone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, byte[]> bodies = new HashMap<>();
        // Every path except getLastUpdate serves a body with no complete item, and search is then
        // overwritten with plain text that is not JSON.
        bodies.put("/api/getLastUpdate", ("{\"data\":[" + movie("Alpha") + "]}").getBytes(StandardCharsets.UTF_8));
        for (String path : new String[]{"/api/search", "/api/getPopular", "/api/toppick", "/api/getCategory"}) {
            bodies.put(path, "{\"data\":[{\"name\":\"Broken\"}]}".getBytes(StandardCharsets.UTF_8));
        }
        bodies.put("/api/search", "No data".getBytes(StandardCharsets.UTF_8));
        try (LocalServer server = new LocalServer(bodies)) {
            Collector lastUpdate = new Collector();
            MovieFetcher.requestMovies(context, new ArrayList<MovieDetails>(), server.url("/api/getLastUpdate?page=1"), lastUpdate);
            waitFor(lastUpdate);
            // A reports count of 1 checks that the list arrived through a single callback call.
            assertEquals(1, lastUpdate.reports);
            assertEquals(1, lastUpdate.loaded.size());

            Collector[] broken = new Collector[4];
            for (int i = 0; i < broken.length; i++) {
                broken[i] = new Collector();
            }
            // requestMovies is fed both a non-JSON body and an incomplete one, while requestHome
            // and requestCategories each get an incomplete body.
            MovieFetcher.requestMovies(context, new ArrayList<MovieDetails>(), server.url("/api/search?page=1&q=x"), broken[0]);
            MovieFetcher.requestMovies(context, new ArrayList<MovieDetails>(), server.url("/api/getPopular?page=1"), broken[1]);
            MovieFetcher.requestHome(context, new ArrayList<MovieDetails>(), new ArrayList<MovieDetails>(), server.url("/api/toppick?page=1"), broken[2]);
            MovieFetcher.requestCategories(context, new ArrayList<MediaLink>(), server.url("/api/getCategory"), broken[3]);
            // waitFor also stops when loaded is set, so asserting done is what catches a callback
            // that delivered a list instead.
            for (Collector collector : broken) {
                waitFor(collector);
                assertTrue(collector.done);
            }
        }
    }
}
