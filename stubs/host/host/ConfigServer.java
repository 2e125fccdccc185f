package host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import java.util.stream.Stream;

/**
 * Stand-in for the game's config server, on loopback. When it starts it zips the plain files
 * kept in stubs/server: remoteCfg.json into remoteCfg.zip, the folder platform/ (app_list.json and
 * its icons) into platform.zip, with "{server}" in their text replaced by this server's address.
 * It serves those two zips and, for the "more games" downloads, /apk/NAME.apk holding NAME.
 */
public class ConfigServer {
    static final Path FILES = Paths.get("stubs/server");

    private final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();
    private final Map<String, byte[]> zips = new ConcurrentHashMap<String, byte[]>();
    private HttpServer server;
    private int port;

    public static ConfigServer start() throws IOException {
        ConfigServer s = new ConfigServer();
        s.listen(0);
        s.zips.put("remoteCfg.zip", s.zip(FILES, FILES.resolve("remoteCfg.json")));
        s.zips.put("platform.zip", s.zip(FILES.resolve("platform"), FILES.resolve("platform")));
        return s;
    }

    private void listen(int onPort) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), onPort), 0);
        port = server.getAddress().getPort();
        server.createContext("/", this::serve);
        server.start();
    }

    public String url(String name) {
        return "http://127.0.0.1:" + port + "/" + name;
    }

    /** How many times NAME was asked for. */
    public int hits(String name) {
        return hits.getOrDefault(name, 0);
    }

    /** Stops answering: the port refuses connections until restart(). */
    public void stop() {
        server.stop(0);
    }

    public void restart() throws IOException {
        listen(port);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(1);
        hits.merge(name, 1, Integer::sum);
        byte[] body = zips.get(name);
        if (body == null && name.startsWith("apk/") && name.endsWith(".apk")) {
            body = name.substring(4, name.length() - 4).getBytes(StandardCharsets.UTF_8);
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    /** Zips the regular files under start, named by their path below base. */
    private byte[] zip(Path base, Path start) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes); Stream<Path> paths = Files.walk(start)) {
            for (Path path : (Iterable<Path>) paths.filter(Files::isRegularFile).sorted()::iterator) {
                byte[] data = Files.readAllBytes(path);
                if (path.toString().endsWith(".json")) {
                    data = new String(data, StandardCharsets.UTF_8).replace("{server}", "http://127.0.0.1:" + port)
                            .getBytes(StandardCharsets.UTF_8);
                }
                out.putNextEntry(new ZipEntry(base.relativize(path).toString()));
                out.write(data);
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }
}
