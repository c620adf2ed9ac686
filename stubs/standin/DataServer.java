// Stand-in for the remote settings / cross-promotion server and the frame image server (not to be had): serves stored data files.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the app's remote servers (the settings / cross-promotion server behind
 * AppSettingsManager.baseUrl and the frame image server): a small HTTP/1.1 server on a loopback
 * port that answers every request from stored data files, chosen by the request's path and query
 * keys. It holds no answers of its own.
 *
 * Data layout under the root folder given to the constructor (the project ships stubs/data):
 * - A request path that names a file under the root is served as that file
 *   (GET /files/a.png serves ROOT/files/a.png).
 * - Otherwise the path names a folder (ROOT/api/promo/get_app_settings for
 *   GET /api/promo/get_app_settings?...). For each query pair, in request order, the server steps
 *   into the sub-folder named "key=value" when there is one (query pairs with no such folder,
 *   like a changing token, are passed over). It serves the file named "response.*" of the deepest
 *   folder reached that has one, so the endpoint folder's own response.* answers every request
 *   that no sub-folder matches. Example: ROOT/api/img/get_image/type=category/id=5/response.json
 *   answers GET /api/img/get_image/?type=category&id=5.
 * - No file found: 404. The Content-Type comes from the file name's extension.
 * To add data for an endpoint, add folders and files; this code needs no change.
 */
public final class DataServer {
    private final File root;
    private ServerSocket socket;

    public DataServer(File root) {
        this.root = root;
    }

    /** Starts serving on a free loopback port; returns the base address, e.g. "http://127.0.0.1:40123/". */
    public String start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread thread = new Thread(this::acceptLoop, "DataServer");
        thread.setDaemon(true);
        thread.start();
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException ignored) {
            }
        }
    }

    private void answer(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        String header;
        long bodyLength = 0;
        while ((header = in.readLine()) != null && !header.isEmpty()) {
            if (header.toLowerCase().startsWith("content-length:")) {
                bodyLength = Long.parseLong(header.substring(15).trim());
            }
        }
        in.skip(bodyLength); // a request body is read and not used
        String target = requestLine == null ? "/" : requestLine.split(" ")[1];
        int q = target.indexOf('?');
        File file = find(URLDecoder.decode(q < 0 ? target : target.substring(0, q), "UTF-8"),
                q < 0 ? "" : target.substring(q + 1));
        byte[] body = file == null ? "not found".getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(file.toPath());
        String type = file == null ? null : URLConnection.guessContentTypeFromName(file.getName());
        if (file != null && file.getName().endsWith(".json")) {
            type = "application/json";
        }
        OutputStream out = client.getOutputStream();
        out.write(((file == null ? "HTTP/1.1 404 Not Found" : "HTTP/1.1 200 OK") + "\r\nContent-Type: "
                + (type == null ? "application/octet-stream" : type) + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    private File find(String path, String query) throws IOException {
        if (path.contains("..")) {
            return null;
        }
        File dir = new File(root, path);
        if (dir.isFile()) {
            return dir;
        }
        File found = response(dir);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            File sub = new File(dir, key + "=" + value);
            if (!key.isEmpty() && sub.isDirectory()) {
                dir = sub;
                File inSub = response(dir);
                found = inSub != null ? inSub : found;
            }
        }
        return found;
    }

    private static File response(File dir) {
        File[] files = dir.listFiles((d, name) -> name.startsWith("response."));
        return files == null || files.length == 0 ? null : files[0];
    }
}
