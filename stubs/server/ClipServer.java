// Replaces the app's missing backend: a small HTTP server on loopback answering every call of
// app.video.core.api.ApiClient from data.json beside it (loaded at start). It counts views, keeps
// reports, stores uploads under target/uploads, and serves each video's file and thumbnail from media/.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Loads data.json once, binds an HttpServer to loopback, and sends every request through handle,
 * which picks a branch from the method and path and answers JSON with "error" false. Video lists
 * are filtered from the loaded "videos" array and cut into pages, and image fields are turned into
 * URLs on this server. POST /views changes the loaded data in memory only. Posted reports and
 * uploads go into lists that the caller can read directly or over GET. A caller uses start, then
 * the accessors, then stop.
 */
public class ClipServer {
    /**
     * Page n covers indices (n-1)*20 up to n*20-1, so page 2 gives items 20 to 39.
     */
    static final int PAGE_SIZE = 20;
    /**
     * A relative path is resolved against the working directory, so the server must run from the
     * folder that holds stubs/ and target/.
     */
    static final Path DIR = Paths.get("stubs/server");
    static final Path MEDIA = DIR.resolve("media");
    static final Path UPLOADS = Paths.get("target/uploads");

    private final HttpServer http;
    private final JsonObject data;
    /**
     * Copy-on-write lists let the caller's thread read reports() or uploads() while the server
     * thread adds to them.
     */
    private final List<JsonObject> reports = new CopyOnWriteArrayList<>();
    private final List<JsonObject> uploads = new CopyOnWriteArrayList<>();

    /**
     * The data is read before the socket is bound, so a missing or unparsable data.json fails
     * construction and opens no port.
     */
    private ClipServer(int port) throws IOException {
        try (Reader reader = Files.newBufferedReader(DIR.resolve("data.json"))) {
            data = JsonParser.parseReader(reader).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A single context at "/" takes every path; routing happens inside handle.
        http.createContext("/", this::handle);
    }

    public static ClipServer start(int port) throws IOException {
        ClipServer server = new ClipServer(port);
        server.http.start();
        return server;
    }

    public void stop() {
        // A delay of 0 closes at once, without waiting for exchanges in progress.
        http.stop(0);
    }

    /** Reports as posted: video_id, device_id, reason_id, reason. */
    public List<JsonObject> reports() {
        // This is the live list, not a copy, so later posts show up in it.
        return reports;
    }

    /** Uploads as posted: user_id, user_email, id_lang, file_name, size, file (the stored path). */
    public List<JsonObject> uploads() {
        return uploads;
    }

    /**
     * A linear scan that returns the loaded object itself, so changes made through it, as in POST
     * /views, last for later requests; it gives null when no video_id matches.
     */
    public JsonObject video(int id) {
        for (JsonElement e : data.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("video_id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    public static void main(String[] args) throws IOException {
        start(8089);
        System.out.println("ClipServer on http://127.0.0.1:8089/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/media/")) {
                // "/media/" is 7 characters; getFileName keeps only the last segment, so
                // "/media/a/b.mp4" serves media/b.mp4.
                sendFile(ex, MEDIA.resolve(Paths.get(path.substring(7)).getFileName()));
                return;
            }
            if (path.startsWith("/thumb/")) {
                String name = Paths.get(path.substring(7)).getFileName().toString();
                // The last extension is swapped for .png, so "/thumb/clip.mp4" serves
                // media/clip.png, and a name without a dot gets ".png" appended.
                sendFile(ex, MEDIA.resolve(name.replaceAll("\\.[^.]*$", "") + ".png"));
                return;
            }
            byte[] body = ex.getRequestBody().readAllBytes();
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/media/";
            JsonObject answer = new JsonObject();
            answer.addProperty("error", false);
            switch (ex.getRequestMethod() + " " + path) {
                case "GET /apps":
                    answer.add("data", withBase(data.getAsJsonArray("apps"), "app_icon", base));
                    break;
                case "GET /specials":
                    answer.add("data", withBase(data.getAsJsonArray("specials"), "special_image", base));
                    break;
                case "GET /categories":
                    // A fresh object is used, so this answer holds only "category" and has no
                    // "error" field.
                    answer = new JsonObject();
                    answer.add("category", withBase(data.getAsJsonArray("subcategories"), "subcategory_url", base));
                    break;
                case "GET /videos":
                    answer.add("data", videos(q, inCategory(q), false));
                    break;
                case "GET /videos/popular":
                    answer.add("data", videos(q, inCategory(q), true));
                    break;
                case "GET /videos/season":
                    // Filtered by shared keyword only; category_id is not read here.
                    answer.add("data", videos(q, v -> sharesKeyword(v, q.get("keywords")), false));
                    break;
                case "GET /videos/subcategory":
                    // subcategory_ids is split on commas without trimming, so "3,7" matches "7"
                    // but "3, 7" does not.
                    answer.add("data", videos(q, inCategory(q).and(v -> Arrays.asList(
                            v.get("subcategory_ids").getAsString().split(",")).contains(q.get("subcategory_id"))), false));
                    break;
                case "GET /videos/related":
                    // The category must match exactly here; unlike inCategory, 0 does not mean
                    // every category.
                    answer.add("data", videos(q, v -> v.get("category_id").getAsInt() == Integer.parseInt(q.get("category_id"))
                            && sharesKeyword(v, q.get("keywords")), false));
                    break;
                case "POST /views": {
                    // The body is form-encoded; a missing or non-numeric video_id throws and ends
                    // in a 500.
                    JsonObject video = video(Integer.parseInt(params(new String(body, StandardCharsets.UTF_8)).get("video_id")));
                    if (video == null) {
                        send(ex, 404, "{\"error\":true}");
                        return;
                    }
                    // The increment changes the loaded data only; data.json on disk stays as it
                    // was.
                    video.addProperty("like_count", video.get("like_count").getAsInt() + 1);
                    answer.addProperty("like_count", video.get("like_count").getAsInt());
                    break;
                }
                case "POST /reports": {
                    JsonObject report = new JsonObject();
                    // Every form field is stored as a string property under its own name.
                    params(new String(body, StandardCharsets.UTF_8)).forEach(report::addProperty);
                    reports.add(report);
                    break;
                }
                case "POST /uploads":
                    // Needs a multipart Content-Type; without that header the lookup throws and
                    // the request gets a 500.
                    uploads.add(storeUpload(ex.getRequestHeaders().getFirst("Content-Type"), body));
                    break;
                case "GET /reports":
                    answer.add("data", new Gson().toJsonTree(reports));
                    break;
                case "GET /uploads":
                    answer.add("data", new Gson().toJsonTree(uploads));
                    break;
                default:
                    // Any other method and path pair, e.g. "PUT /videos", gets a 404.
                    send(ex, 404, "{\"error\":true}");
                    return;
            }
            send(ex, 200, answer.toString());
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "{\"error\":true}");
        }
    }

    private Predicate<JsonObject> inCategory(Map<String, String> q) {
        // category_id is required; 0 lets every video through, and a missing value throws.
        int category = Integer.parseInt(q.get("category_id"));
        return v -> category == 0 || v.get("category_id").getAsInt() == category;
    }

    private static boolean sharesKeyword(JsonObject video, String keywords) {
        // Both sides are lowercased, stripped of spaces and split on commas, so "Summer, Beach"
        // shares "beach" with "beach,sun".
        List<String> wanted = Arrays.asList(keywords.toLowerCase().replace(" ", "").split(","));
        for (String keyword : video.get("video_keywords").getAsString().toLowerCase().replace(" ", "").split(",")) {
            // Empty entries from doubled or trailing commas are skipped, so they never count as a
            // match.
            if (!keyword.isEmpty() && wanted.contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    // The videos of the asked type that pass the filter (most viewed first when popular), one page of them.
    private JsonArray videos(Map<String, String> q, Predicate<JsonObject> filter, boolean popular) {
        // type is required and must match exactly before the filter runs.
        int type = Integer.parseInt(q.get("type"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("videos")) {
            JsonObject v = e.getAsJsonObject();
            if (v.get("type").getAsInt() == type && filter.test(v)) {
                found.add(v);
            }
        }
        if (popular) {
            // The list sort is stable, so videos with equal like_count keep their order from
            // data.json.
            found.sort(Comparator.comparingInt((JsonObject v) -> v.get("like_count").getAsInt()).reversed());
        }
        // Pages past the end give an empty array: with 45 matches, page 3 holds indices 40 to 44
        // and page 4 holds none.
        int page = Integer.parseInt(q.getOrDefault("page", "1"));
        JsonArray result = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, found.size()); i++) {
            result.add(found.get(i));
        }
        return result;
    }

    // Image fields hold a file name in media/; the answer gives the full URL on this server.
    private static JsonArray withBase(JsonArray items, String field, String base) {
        // The prefix is added to a deep copy, so the loaded data keeps bare file names and URLs
        // are not prefixed twice across requests.
        JsonArray result = items.deepCopy();
        for (JsonElement e : result) {
            e.getAsJsonObject().addProperty(field, base + e.getAsJsonObject().get(field).getAsString());
        }
        return result;
    }

    private JsonObject storeUpload(String contentType, byte[] body) throws IOException {
        // Parts in the body are separated by "--" followed by the boundary parameter.
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        JsonObject upload = new JsonObject();
        // ISO-8859-1 maps each byte to one char, so the file's bytes pass through unchanged.
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            // The preamble and the closing "--" chunk have no blank line, so they are skipped.
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            // Drops the blank line that ends the headers (4 characters) and the CRLF that comes
            // before the next boundary.
            byte[] content = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            String fileName = attribute(headers, "filename");
            if (fileName != null) {
                Files.createDirectories(UPLOADS);
                // The prefix counts earlier uploads, so the first upload of clip.mp4 is stored as
                // 1_clip.mp4; getFileName drops any folders the client sent.
                Path file = UPLOADS.resolve((uploads.size() + 1) + "_" + Paths.get(fileName).getFileName());
                Files.write(file, content);
                upload.addProperty("file_name", fileName);
                upload.addProperty("size", content.length);
                upload.addProperty("file", file.toAbsolutePath().toString());
            } else {
                // A part without a filename is a plain field, decoded as UTF-8 text under its
                // name.
                upload.addProperty(attribute(headers, "name"), new String(content, StandardCharsets.UTF_8));
            }
        }
        return upload;
    }

    private static String attribute(String headers, String name) {
        // Requiring ';' or a space before the name keeps "name" from matching inside "filename".
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    /**
     * Each pair needs an '=', or substring throws; with duplicate keys the last one wins, and '+'
     * decodes to a space.
     */
    private static Map<String, String> params(String raw) {
        Map<String, String> result = new HashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }

    private static void sendFile(HttpExchange ex, Path file) throws IOException {
        // A missing media file gets the same JSON 404 as an unknown route.
        if (!Files.isRegularFile(file)) {
            send(ex, 404, "{\"error\":true}");
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        // The type is chosen by extension only: anything not ending in .png is sent as video/mp4.
        ex.getResponseHeaders().set("Content-Type", file.toString().endsWith(".png") ? "image/png" : "video/mp4");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void send(HttpExchange ex, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // The exact body length is sent, so the client reads a fixed-length response.
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
