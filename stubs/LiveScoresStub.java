// Stand-in for the live scores service that the build setting LIVE_SCORES_BASE_URL names (the API
// of com.selsarel.player01.data.api.LiveScoresApi). It binds 127.0.0.1 on the port it is given and
// answers GET /matches with the matches of matches.tsv in its data folder, read on each request,
// as a JSON array of the app's MatchDto fields; any other path gets 404.
// Run: java stubs/LiveScoresStub.java PORT DATA_FOLDER (e.g. 8092 stubs/scores-data)
package stubs;

import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public final class LiveScoresStub {
    private LiveScoresStub() {}

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Path.of(args[1]));
        System.out.println("Live scores stub on http://127.0.0.1:" + server.getAddress().getPort());
    }

    /** Starts the stub on 127.0.0.1:[port] (0 picks a free port); stop it with server.stop(0). */
    public static HttpServer start(int port, Path dataDir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ex -> {
            boolean matches = ex.getRequestMethod().equals("GET") && ex.getRequestURI().getPath().equals("/matches");
            byte[] body = (matches ? matchesJson(dataDir.resolve("matches.tsv")) : "").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(matches ? 200 : 404, body.length == 0 ? -1 : body.length);
            if (body.length > 0) ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        return server;
    }

    /** Columns: id, league, home, away, home score, away score, minute label; '#' lines are comments. */
    private static String matchesJson(Path tsv) throws IOException {
        List<String> items = new ArrayList<>();
        for (String line : Files.readAllLines(tsv, StandardCharsets.UTF_8)) {
            if (line.isBlank() || line.startsWith("#")) continue;
            String[] c = line.split("\t");
            items.add("{\"id\":" + quote(c[0]) + ",\"league\":" + quote(c[1]) + ",\"home\":" + quote(c[2])
                + ",\"away\":" + quote(c[3]) + ",\"homeScore\":" + Integer.parseInt(c[4].trim())
                + ",\"awayScore\":" + Integer.parseInt(c[5].trim()) + ",\"minuteLabel\":" + quote(c[6]) + "}");
        }
        return "[" + String.join(",", items) + "]";
    }

    private static String quote(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
