/*
 * Stand-in for the restaurant's POS, the TCP peer that the kiosk's TcpClientService and Services
 * talk to. It listens on this machine and speaks the app's SocketMessage JSON
 * ({messageType, messageData, messageId}) in the frames DataOutputStream.writeUTF writes: it keeps
 * every message it reads (messages()) and answers each, except ACK and PING, with an ACK of the same
 * messageId; send() writes the POS's own requests (REQUEST_ORDER_TO_BOARD with an order,
 * REFRESH_BOARD_CATALOGUE) to the kiosk connected last. It listens on 127.0.0.1; the kiosk reaches
 * it at its POS_ADDRESS setting.
 *
 * Run alone:   java -cp <app classes + gson> com.brirolin.appwards.stubpos.PosStub [port, default 9876]
 * In a test:   PosStub pos = PosStub.start(0); ... pos.close();
 */
package com.brirolin.appwards.stubpos;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class PosStub implements AutoCloseable {

    private final ServerSocket server;
    private final List<JsonObject> messages = Collections.synchronizedList(new ArrayList<>());
    private volatile DataOutputStream kiosk;

    private PosStub(int port) throws IOException {
        server = new ServerSocket(port, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(this::accept, "pos-stub");
        accept.setDaemon(true);
        accept.start();
    }

    public static PosStub start(int port) throws IOException {
        return new PosStub(port);
    }

    public int port() {
        return server.getLocalPort();
    }

    /** The messages read from the kiosk so far, as received. */
    public List<JsonObject> messages() {
        synchronized (messages) {
            return new ArrayList<>(messages);
        }
    }

    /** Sends a message of this type to the kiosk (data: an order as JSON, or null); returns its id. */
    public synchronized String send(String messageType, JsonElement data) throws IOException {
        JsonObject message = new JsonObject();
        message.addProperty("messageType", messageType);
        message.add("messageData", data == null ? JsonNull.INSTANCE : data);
        String id = UUID.randomUUID().toString();
        message.addProperty("messageId", id);
        write(message);
        return id;
    }

    public boolean connected() {
        return kiosk != null;
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private synchronized void write(JsonObject message) throws IOException {
        if (kiosk == null) throw new IOException("no kiosk connected");
        write(kiosk, message);
    }

    private synchronized void write(DataOutputStream out, JsonObject message) throws IOException {
        out.writeUTF(message.toString());
        out.flush();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                DataOutputStream out = new DataOutputStream(socket.getOutputStream());
                kiosk = out;
                Thread reader = new Thread(() -> read(socket, out), "pos-stub-reader");
                reader.setDaemon(true);
                reader.start();
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void read(Socket socket, DataOutputStream out) {
        try (Socket s = socket; DataInputStream in = new DataInputStream(s.getInputStream())) {
            while (true) {
                JsonObject message = JsonParser.parseString(in.readUTF()).getAsJsonObject();
                messages.add(message);
                String type = message.get("messageType").getAsString();
                if (!type.equals("ACK") && !type.equals("PING")) {
                    JsonObject ack = new JsonObject();
                    ack.addProperty("messageType", "ACK");
                    ack.add("messageData", JsonNull.INSTANCE);
                    ack.add("messageId", message.get("messageId"));
                    write(out, ack);
                }
            }
        } catch (IOException | RuntimeException e) {
            // the kiosk went away
        }
    }

    public static void main(String[] args) throws IOException {
        PosStub pos = start(args.length > 0 ? Integer.parseInt(args[0]) : 9876);
        System.out.println("POS stand-in on 127.0.0.1:" + pos.port());
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            pos.close();
        }
    }
}
