// Stand-in for the remote video pages the downloader screens read (the sites can't be had here): a
// small local HTTP server. For each file of the folder it is given it serves a page naming the file's
// address in an Open Graph tag (<meta property="og:video" content="...">) at any path whose last
// segment is the file's name without its extension (http://127.0.0.1:PORT/likee/video1 for video1.mp4),
// and the file itself at /files/<name>.
// Command line: java -cp target/classes pageserver.PageServer <folder> [port, default 8080]
package pageserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class PageServer {
    public final File folder;
    public final HttpServer server;

    /** Starts serving folder on port (0: any free port). */
    public PageServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String address() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String last = path.substring(path.lastIndexOf('/') + 1);
        byte[] body = null;
        File[] files = folder.listFiles();
        for (File file : files == null ? new File[0] : files) {
            String name = file.getName();
            if (path.equals("/files/" + name)) {
                body = Files.readAllBytes(file.toPath());
            } else if (!path.startsWith("/files/") && name.replaceFirst("\\.[^.]*$", "").equals(last)) {
                body = ("<html><head><meta property=\"og:video\" content=\"" + address() + "/files/" + name
                        + "\"></head><body>" + name + "</body></html>").getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else {
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        PageServer server = new PageServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        System.out.println("Pages for the files of " + args[0] + " at " + server.address() + "/<any path>/<file name without extension>");
    }
}
