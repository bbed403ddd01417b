// Stand-in for the P2P download engine: "downloads" a magnet/thunder/ed2k link into a placeholder file and serves it over http on all of the phone's addresses.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class P2PEngine {

    private static File dir;
    private static ServerSocket server;

    /**
     * Starts the task for the link and returns the local http path its file is played from.
     */
    public static synchronized String startTask(String link) throws IOException {
        if (server == null) {
            dir = Files.createTempDirectory("p2p").toFile();
            server = new ServerSocket(0);
            Thread t = new Thread(P2PEngine::serve);
            t.setDaemon(true);
            t.start();
        }
        String name = Integer.toHexString(link.hashCode()) + ".mp4";
        Files.write(new File(dir, name).toPath(), link.getBytes(StandardCharsets.UTF_8));
        return "http://127.0.0.1:" + server.getLocalPort() + "/" + name;
    }

    private static void serve() {
        while (true) {
            try (Socket s = server.accept()) {
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.US_ASCII));
                String first = in.readLine();
                for (String l = first; l != null && !l.isEmpty(); ) l = in.readLine();
                File f = new File(dir, new File(first.split(" ")[1]).getName());
                byte[] body = f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0];
                String head = (f.isFile() ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found")
                        + "\r\nContent-Type: video/mp4\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
                OutputStream out = s.getOutputStream();
                out.write(head.getBytes(StandardCharsets.US_ASCII));
                out.write(body);
            } catch (IOException | RuntimeException e) {
                // a broken request only ends that connection
            }
        }
    }
}
