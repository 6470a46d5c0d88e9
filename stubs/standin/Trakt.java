// Stand-in for Trakt (api.trakt.tv): a plain HTTP server on 127.0.0.1 with the OAuth device flow (codes, the
// approval page that a user opens in a browser, tokens, refresh, revoke) and each account's watched history and
// collection, which the sync calls read and change. Its registered app is in trakt-apps.tsv and its catalogue of
// titles is titles.tsv, beside this file.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

public final class Trakt implements HttpHandler {

    /** One account: its watched entries and collected titles, each {kind, trakt id, season, time}, newest last. */
    public static final class Account {
        public final List<Object[]> history = new ArrayList<>();
        public final List<Object[]> collection = new ArrayList<>();
        long lastActivity;
    }

    final List<String[]> apps = new ArrayList<>();
    final List<String[]> titles = new ArrayList<>();
    /** Device codes: device code to {user code, approved account or null}. */
    final Map<String, String[]> devices = new HashMap<>();
    final Map<String, Account> tokens = new HashMap<>();
    final Map<String, Account> refreshTokens = new HashMap<>();
    /** The approving user's account; the stand-in has one user. */
    public final Account account = new Account();
    public int port;

    Trakt() throws IOException {
        MovieApi.read("trakt-apps.tsv", apps);
        MovieApi.read("titles.tsv", titles);
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static Trakt start() throws IOException {
        Trakt trakt = new Trakt();
        trakt.port = MovieApi.serve(trakt, 0);
        return trakt;
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String body = OpenSubtitles.read(exchange.getRequestBody());
        try {
            Object[] answer = path.startsWith("/oauth/") ? oauth(path, MovieApi.query(body))
                    : path.equals("/activate") ? activate(MovieApi.query(exchange.getRequestURI().getRawQuery()).get("code"))
                    : sync(exchange, path, body);
            MovieApi.send(exchange, (Integer) answer[0], path.equals("/activate") ? "text/html" : "application/json",
                    String.valueOf(answer[1]).getBytes(StandardCharsets.UTF_8));
        } catch (JSONException | RuntimeException e) {
            MovieApi.send(exchange, 400, "application/json", ("{\"error\":\"" + e.getMessage() + "\"}").getBytes(StandardCharsets.UTF_8));
        }
    }

    boolean client(String id, String secret) {
        for (String[] app : apps) {
            if (app[0].equals(id) && (secret == null || app[1].equals(secret))) {
                return true;
            }
        }
        return false;
    }

    static Object[] answer(int status, Object body) {
        return new Object[]{status, body};
    }

    JSONObject tokensFor(Account account) throws JSONException {
        String access = UUID.randomUUID().toString().replace("-", ""), refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.put(access, account);
        refreshTokens.put(refresh, account);
        return new JSONObject().put("access_token", access).put("refresh_token", refresh).put("expires_in", 7776000)
                .put("created_at", System.currentTimeMillis() / 1000);
    }

    Object[] oauth(String path, Map<String, String> form) throws JSONException {
        switch (path) {
            case "/oauth/device/code":
                if (!client(form.get("client_id"), null)) {
                    return answer(401, "{}");
                }
                String device = UUID.randomUUID().toString().replace("-", "");
                String user = device.substring(0, 8).toUpperCase(Locale.US);
                devices.put(device, new String[]{user, null});
                return answer(200, new JSONObject().put("device_code", device).put("user_code", user)
                        .put("verification_url", "https://api.trakt.tv/activate").put("expires_in", 600).put("interval", 1));
            // Codes here never expire and are never denied or rate-limited, so this only answers
            // 200, 400 (pending) or 404, unlike Trakt, which also returns 409, 410, 418 or 429.
            case "/oauth/device/token":
                String[] code = devices.get(form.get("code"));
                if (!client(form.get("client_id"), form.get("client_secret")) || code == null) {
                    return answer(404, "{}");
                }
                if (code[1] == null) {
                    return answer(400, "{}"); // pending: the user has not approved the code yet
                }
                devices.remove(form.get("code"));
                return answer(200, tokensFor(account));
            // This handles only refresh and ignores grant_type, unlike Trakt, which also exchanges
            // an authorization code here.
            case "/oauth/token":
                Account refreshed = refreshTokens.remove(form.get("refresh_token"));
                if (!client(form.get("client_id"), form.get("client_secret")) || refreshed == null) {
                    return answer(401, "{}");
                }
                return answer(200, tokensFor(refreshed));
            // This checks no client id or secret, unlike Trakt, which requires both to revoke a
            // token.
            case "/oauth/revoke":
                tokens.remove(form.get("token"));
                return answer(200, "{}");
            default:
                return answer(404, "{}");
        }
    }

    /** The approval page: a user who opens it with the code that the app shows approves that device. */
    Object[] activate(String userCode) {
        for (String[] code : devices.values()) {
            if (code[0].equals(userCode)) {
                code[1] = "approved";
                return answer(200, "<html><body>Device approved.</body></html>");
            }
        }
        return answer(404, "<html><body>Unknown code.</body></html>");
    }

    static final String MOVIE = "movie", SHOW = "show";

    Object[] sync(HttpExchange exchange, String path, String body) throws JSONException {
        String bearer = exchange.getRequestHeaders().getFirst("Authorization");
        Account account = bearer == null ? null : tokens.get(bearer.replace("Bearer ", ""));
        if (account == null || !client(exchange.getRequestHeaders().getFirst("trakt-api-key"), null)
                || !"2".equals(exchange.getRequestHeaders().getFirst("trakt-api-version"))) {
            return answer(401, "{}");
        }
        switch (path) {
            case "/sync/last_activities":
                // Only the "all" time is given, unlike Trakt, which also returns a time for each
                // category.
                return answer(200, new JSONObject().put("all", iso(account.lastActivity)));
            case "/sync/history/movies":
                // Lists here are never paginated, unlike Trakt's history, which is.
                return answer(200, list(account.history, MOVIE, "watched_at"));
            case "/sync/history/shows":
                return answer(200, list(account.history, SHOW, "watched_at"));
            case "/sync/collection/movies":
                return answer(200, list(account.collection, MOVIE, "collected_at"));
            case "/sync/collection/shows":
                return answer(200, list(account.collection, SHOW, "last_collected_at"));
            case "/sync/history":
            case "/sync/collection":
                int added = change(path.equals("/sync/history") ? account.history : account.collection, new JSONObject(body), true, account);
                // The count comes back under "items" and unknown Trakt ids are accepted, unlike
                // Trakt, which counts movies and episodes separately and lists ids it does not
                // know under not_found.
                return answer(201, new JSONObject().put("added", new JSONObject().put("items", added)));
            case "/sync/history/remove":
            case "/sync/collection/remove":
                int deleted = change(path.startsWith("/sync/history") ? account.history : account.collection, new JSONObject(body), false, account);
                return answer(200, new JSONObject().put("deleted", new JSONObject().put("items", deleted)));
            default:
                return answer(404, "{}");
        }
    }

    /** Adds or removes the movies and the shows' seasons of a sync body; each change moves the last activity on. */
    int change(List<Object[]> entries, JSONObject body, boolean add, Account account) throws JSONException {
        int changed = 0;
        for (String kind : new String[]{MOVIE, SHOW}) {
            JSONArray items = body.optJSONArray(kind + "s");
            for (int i = 0; items != null && i < items.length(); i++) {
                int trakt = Integer.parseInt(items.getJSONObject(i).getJSONObject("ids").get("trakt").toString());
                JSONArray seasons = items.getJSONObject(i).optJSONArray("seasons");
                List<Integer> numbers = new ArrayList<>();
                for (int s = 0; seasons != null && s < seasons.length(); s++) {
                    numbers.add(seasons.getJSONObject(s).getInt("number"));
                }
                if (add) {
                    // A named season becomes one entry here, unlike Trakt, which adds each of the
                    // season's episodes.
                    for (Integer season : kind.equals(SHOW) ? numbers : Collections.singletonList(0)) {
                        // History keeps each watch; the collection holds a title and season once.
                        if (entries == account.history || indexOf(entries, kind, trakt, Collections.singletonList(season)) < 0) {
                            entries.add(new Object[]{kind, trakt, season, System.currentTimeMillis()});
                            changed++;
                        }
                    }
                    continue;
                }
                for (int at; (at = indexOf(entries, kind, trakt, numbers)) >= 0; changed++) {
                    entries.remove(at);
                }
            }
        }
        if (changed > 0) {
            account.lastActivity = Math.max(System.currentTimeMillis(), account.lastActivity + 1);
        }
        return changed;
    }

    /** The place of an entry of this kind and Trakt id in one of the seasons (in any when none are named), or -1. */
    static int indexOf(List<Object[]> entries, String kind, int trakt, List<Integer> seasons) {
        for (int i = 0; i < entries.size(); i++) {
            Object[] entry = entries.get(i);
            if (entry[0].equals(kind) && entry[1].equals(trakt) && (seasons.isEmpty() || seasons.contains(entry[2]))) {
                return i;
            }
        }
        return -1;
    }

    /** The entries of one kind, newest first, as Trakt lists them; collected shows hold their seasons. */
    JSONArray list(List<Object[]> entries, String kind, String timeKey) throws JSONException {
        JSONArray list = new JSONArray();
        Map<Integer, JSONObject> shows = new HashMap<>();
        for (int i = entries.size() - 1; i >= 0; i--) {
            Object[] entry = entries.get(i);
            if (!entry[0].equals(kind)) {
                continue;
            }
            JSONObject item = new JSONObject().put(timeKey, iso((Long) entry[3]))
                    .put(kind, new JSONObject().put("title", name((Integer) entry[1])).put("ids", new JSONObject().put("trakt", entry[1])));
            if (kind.equals(SHOW) && timeKey.equals("watched_at")) {
                item.put("episode", new JSONObject().put("season", entry[2]).put("number", 1));
            } else if (kind.equals(SHOW)) {
                if (shows.containsKey(entry[1])) {
                    shows.get(entry[1]).getJSONArray("seasons").put(new JSONObject().put("number", entry[2]));
                    continue;
                }
                item.put("seasons", new JSONArray().put(new JSONObject().put("number", entry[2])));
                shows.put((Integer) entry[1], item);
            }
            list.put(item);
        }
        return list;
    }

    String name(int trakt) {
        for (String[] title : titles) {
            if (title[MovieApi.TRAKT].equals(String.valueOf(trakt))) {
                return title[MovieApi.NAME];
            }
        }
        return "Trakt " + trakt;
    }

    static String iso(long time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }
}
