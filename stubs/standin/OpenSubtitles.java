// Stand-in for OpenSubtitles (api.opensubtitles.org XML-RPC and the dl.opensubtitles.org downloads): a plain HTTP
// server on 127.0.0.1 that logs in, searches the subtitles of an imdb id and serves their SRT files, from its own
// data (subtitles.tsv and subtitles/ beside this file).
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public final class OpenSubtitles implements HttpHandler {

    // Columns of subtitles.tsv.
    static final int IMDB = 0, LANGUAGE = 1, ID = 2, RATING = 3, FILE = 4;

    final List<String[]> subtitles = new ArrayList<>();
    final Set<String> tokens = Collections.synchronizedSet(new HashSet<String>());
    public int port;

    OpenSubtitles() throws IOException {
        MovieApi.read("subtitles.tsv", subtitles);
    }

    /** Starts the server on a free port of 127.0.0.1. */
    public static OpenSubtitles start() throws IOException {
        OpenSubtitles api = new OpenSubtitles();
        api.port = MovieApi.serve(api, 0);
        return api;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (path.equals("/xml-rpc") && exchange.getRequestMethod().equals("POST")) {
            String call = read(exchange.getRequestBody());
            Matcher method = Pattern.compile("<methodName>(\\w+)</methodName>").matcher(call);
            String answer = method.find() && wellFormed(call) ? answer(method.group(1), call) : null;
            if (answer == null) {
                MovieApi.send(exchange, 400, "text/plain", "unknown call".getBytes(StandardCharsets.UTF_8));
            } else {
                MovieApi.send(exchange, 200, "text/xml", ("<?xml version=\"1.0\"?>\n<methodResponse><params><param><value><struct>"
                        + answer + "</struct></value></param></params></methodResponse>").getBytes(StandardCharsets.UTF_8));
            }
            return;
        }
        // The download: /<lang>/download/subencoding-utf8/file/<id>.srt, the raw SRT.
        Matcher download = Pattern.compile("/\\w+/download/subencoding-utf8/file/(\\d+)\\.srt").matcher(path);
        if (download.matches()) {
            for (String[] subtitle : subtitles) {
                if (subtitle[ID].equals(download.group(1))) {
                    MovieApi.send(exchange, 200, "text/plain", Files.readAllBytes(Paths.get(MovieApi.DATA + subtitle[FILE])));
                    return;
                }
            }
        }
        MovieApi.send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    }

    /** The members of the reply's struct, or null for an unknown method. */
    String answer(String method, String call) {
        List<String> strings = new ArrayList<>();
        Matcher string = Pattern.compile("<string>(.*?)</string>").matcher(call);
        while (string.find()) {
            strings.add(string.group(1));
        }
        switch (method) {
            case "LogIn":
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.add(token);
                return member("token", token) + member("status", "200 OK");
            case "SearchSubtitles":
                if (strings.isEmpty() || !tokens.contains(strings.get(0))) {
                    return member("status", "401 Unauthorized");
                }
                String imdb = named(call, "imdbid"), language = named(call, "sublanguageid");
                StringBuilder data = new StringBuilder();
                for (String[] subtitle : subtitles) {
                    if (subtitle[IMDB].equals(imdb) && ("all".equals(language) || subtitle[LANGUAGE].equals(language))) {
                        data.append("<value><struct>")
                                .append(member("SubFileName", Paths.get(subtitle[FILE]).getFileName().toString()))
                                .append(member("IDSubtitleFile", subtitle[ID]))
                                .append(member("SubRating", subtitle[RATING]))
                                .append(member("LanguageName", new Locale(subtitle[LANGUAGE]).getDisplayLanguage(Locale.ENGLISH)))
                                .append(member("SubDownloadLink", "https://dl.opensubtitles.org/" + subtitle[LANGUAGE] + "/download/file/" + subtitle[ID] + ".gz"))
                                .append("</struct></value>");
                    }
                }
                return member("status", "200 OK") + "<member><name>data</name><value><array><data>" + data + "</data></array></value></member>";
            default:
                return null;
        }
    }

    /** Whether a server reads the call as XML-RPC: XML with no text beside an element's child elements. */
    static boolean wellFormed(String call) {
        try {
            return plain(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(call))).getDocumentElement());
        } catch (Exception e) {
            return false;
        }
    }

    static boolean plain(Element element) {
        boolean parent = element.getElementsByTagName("*").getLength() > 0;
        NodeList children = element.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node child = children.item(i);
            if (child instanceof Element ? !plain((Element) child) : parent && !child.getTextContent().trim().isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /** The string value of the struct member of that name in a call. */
    static String named(String call, String name) {
        Matcher value = Pattern.compile("<name>" + name + "</name>.*?<string>(.*?)</string>", Pattern.DOTALL).matcher(call);
        return value.find() ? value.group(1) : null;
    }

    static String member(String name, String value) {
        return "<member><name>" + name + "</name><value><string>" + value + "</string></value></member>";
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        return body.toString("UTF-8");
    }
}
