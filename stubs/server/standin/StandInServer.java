// Stand-in for the servers the app can't reach here: the YouTube Data API's search and the audio
// download. It serves the catalogue in one folder: catalogue.tsv, one video a line
// (id, title, channel, tab-separated), and each video's audio as <id>.mp3 beside it.
// Start: java stubs/server/standin/StandInServer.java <port> <folder>
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInServer {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("Search: http://localhost:" + server.getAddress().getPort() + "/youtube/v3/"
                + "  Download: http://localhost:" + server.getAddress().getPort() + "/download/");
    }

    public static HttpServer start(int port, Path folder) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/youtube/v3/search", exchange -> search(exchange, folder));
        server.createContext("/download/", exchange -> download(exchange, folder));
        server.start();
        return server;
    }

    /** Answers, in the API's JSON shape, the videos whose title holds every word of q. */
    private static void search(HttpExchange exchange, Path folder) throws IOException {
        Map<String, String> params = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] kv = pair.split("=", 2);
            params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String[] words = params.getOrDefault("q", "").toLowerCase().split("\\s+");
        int max = Integer.parseInt(params.getOrDefault("maxResults", "5"));
        String base = "http://localhost:" + exchange.getLocalAddress().getPort();
        List<String> items = new ArrayList<>();
        for (String line : Files.readAllLines(folder.resolve("catalogue.tsv"), StandardCharsets.UTF_8)) {
            String[] video = line.split("\t");
            boolean match = video.length == 3;
            for (String word : words) {
                match = match && video[1].toLowerCase().contains(word);
            }
            if (match && items.size() < max) {
                items.add("{\"id\":{\"kind\":\"youtube#video\",\"videoId\":" + json(video[0]) + "},\"snippet\":{\"title\":"
                        + json(video[1]) + ",\"channelTitle\":" + json(video[2]) + ",\"thumbnails\":{\"high\":{\"url\":"
                        + json(base + "/thumbnail/" + video[0] + ".jpg") + "}}}}");
            }
        }
        send(exchange, 200, ("{\"kind\":\"youtube#searchListResponse\",\"items\":[" + String.join(",", items) + "]}")
                .getBytes(StandardCharsets.UTF_8));
    }

    /** Sends the audio of the video whose id ends the path, with its length; 404 for an unknown id. */
    private static void download(HttpExchange exchange, Path folder) throws IOException {
        String id = exchange.getRequestURI().getPath().substring("/download/".length());
        Path audio = folder.resolve(id + ".mp3");
        if (!Files.isRegularFile(audio)) {
            send(exchange, 404, "unknown video".getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, Files.readAllBytes(audio));
        }
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String json(String text) {
        return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
