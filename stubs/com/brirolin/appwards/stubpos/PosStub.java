/*
 * Stand-in for the restaurant's POS, the host the kiosk's TcpClientService connects to: a TCP peer
 * that accepts the kiosk's connection, reads its SocketMessage JSON (each frame as DataOutputStream
 * .writeUTF writes it), keeps every message it got, and acknowledges each one that is not itself an
 * ACK with an ACK carrying the same messageId. Run alone with main [port, default 9876].
 */
package com.brirolin.appwards.stubpos;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PosStub implements AutoCloseable {
    private final ServerSocket server;
    /** The messages received, in order, as JSON objects (messageType, messageId, messageData). */
    public final List<JsonObject> received = new CopyOnWriteArrayList<>();
    /** The messageIds acknowledged, in order. */
    public final List<String> acked = new CopyOnWriteArrayList<>();

    private PosStub(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread t = new Thread(this::acceptLoop, "pos-stub");
        t.setDaemon(true);
        t.start();
    }

    public static PosStub start(int port) {
        try {
            return new PosStub(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public int port() {
        return server.getLocalPort();
    }

    private void acceptLoop() {
        while (!server.isClosed()) {
            try {
                Socket s = server.accept();
                Thread t = new Thread(() -> serve(s), "pos-stub-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket socket = s;
             DataInputStream in = new DataInputStream(socket.getInputStream());
             DataOutputStream out = new DataOutputStream(socket.getOutputStream())) {
            while (true) {
                JsonObject message = JsonParser.parseString(in.readUTF()).getAsJsonObject();
                received.add(message);
                if ("ACK".equals(message.get("messageType").getAsString())) continue;
                String id = message.get("messageId").getAsString();
                JsonObject ack = new JsonObject();
                ack.addProperty("messageType", "ACK");
                ack.addProperty("messageId", id);
                synchronized (out) {
                    out.writeUTF(ack.toString());
                    out.flush();
                }
                acked.add(id);
            }
        } catch (IOException | RuntimeException e) {
            // connection closed or a frame that is not a message: this client is done
        }
    }

    @Override
    public void close() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        PosStub pos = start(args.length > 0 ? Integer.parseInt(args[0]) : 9876);
        System.out.println("POS stand-in listening on 127.0.0.1:" + pos.port());
        Thread.currentThread().join();
    }
}
