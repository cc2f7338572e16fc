/*
 * Stand-in for the card payment terminal (a device): a small terminal on TCP that the library's
 * own TCP link (NepLibrary.init("host:port")) reaches. It reads the frames the library sends (a
 * type byte, a four-byte length, the message) and the message fields (NAME=value, separated by
 * 0x1E), acknowledges each PosRequest with a PosStatus and answers from the request:
 *  - Login: a token, the currency and the terminal's serial number;
 *  - OneTimeReservation / Debit: shows "PRESENTEZ CARTE", waits cardWaitMillis for the card, then
 *    accepts (authorisation number, advice id, customer ticket built from the request) or refuses
 *    an amount above amountCeiling, or a request without the login's token;
 *  - Advice_Debit: debits a reservation it took, up to the amount reserved, or answers 108 (no
 *    connection to the acquirer) while acquirerReachable is false, keeping the reservation;
 *  - LastTransaction, Status (TerminalInfo), Logout (the count of transactions taken since the
 *    last one), EftDisplay (keeps the text shown);
 *  - PosAbort: ends the payment waiting for the card as cancelled.
 * Extended result codes are this stand-in's own: 12 type not supported, 14 not logged in,
 * 17 cancelled, 21 amount above the ceiling, 25 unknown reservation; 108 is the connection error the
 * app retries on.
 * Run: main [port, default 8888 (the port the client appends)] [amount ceiling in cents];
 * tests call start() for a free port.
 */
package com.sylavex.stub;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class TerminalStub implements Closeable {

    /** Payments above this amount, in the currency's minor unit, are refused. */
    public volatile long amountCeiling = 100000;
    /** Time the customer takes to present the card. */
    public volatile int cardWaitMillis = 200;
    public volatile String merchantLabel = "APPWARDS KIOSK";
    /** Whether the terminal reaches its acquirer, which an advice debit needs. */
    public volatile boolean acquirerReachable = true;

    /** "MESSAGE_NAME/MESSAGE_TYPE" of each message received, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /** Texts the POS asked this terminal to display. */
    public final List<String> displayed = Collections.synchronizedList(new ArrayList<String>());

    private static final char SEPARATOR = '\u001E';
    private static final String SERIAL_NUMBER = "4510001";

    private final ServerSocket server;
    private final Map<String, Long> reservations = new HashMap<String, Long>();
    private final List<String> tokens = new ArrayList<String>();
    private int taken = 0;
    private int sequence = 0;
    private List<String[]> lastTransaction = null;

    private TerminalStub(int port) throws IOException {
        server = new ServerSocket(port);
        Thread acceptor = new Thread(this::accept, "terminal-stub");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    /** Starts a terminal on a free port of this machine. */
    public static TerminalStub start() throws IOException {
        return new TerminalStub(0);
    }

    public int port() {
        return server.getLocalPort();
    }

    public static void main(String[] args) throws Exception {
        TerminalStub terminal = new TerminalStub(args.length > 0 ? Integer.parseInt(args[0]) : 8888);
        if (args.length > 1)
            terminal.amountCeiling = Long.parseLong(args[1]);
        System.out.println("Card terminal stand-in on port " + terminal.port() + ", ceiling " + terminal.amountCeiling);
        Thread.currentThread().join();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket socket = server.accept();
                Thread connection = new Thread(() -> serve(socket), "terminal-stub-link");
                connection.setDaemon(true);
                connection.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    /** One link: requests in turn; a payment waits for its card while an abort can still come. */
    private void serve(Socket socket) {
        List<String[]> payment = null;
        long due = 0;
        try (Socket link = socket) {
            DataInputStream in = new DataInputStream(link.getInputStream());
            OutputStream out = link.getOutputStream();
            while (true) {
                if (payment != null && System.currentTimeMillis() >= due) {
                    send(out, pay(payment));
                    payment = null;
                }
                link.setSoTimeout(10);
                List<String[]> message = read(link, in);
                if (message == null)
                    continue;
                String name = get(message, "MESSAGE_NAME");
                String type = get(message, "MESSAGE_TYPE");
                received.add(name + "/" + type);
                if ("PosAbort".equals(name) && payment != null) {
                    send(out, answer(payment, "Abort", "2", "EXTENDED_RESULT", "17"));
                    payment = null;
                } else if ("PosRequest".equals(name)) {
                    send(out, answer(message, type, "1", "MESSAGE_NAME", "PosStatus"));
                    if ("OneTimeReservation".equals(type) || "Debit".equals(type)) {
                        if (!tokens.contains(get(message, "TOKEN"))) {
                            send(out, answer(message, type, "2", "EXTENDED_RESULT", "14"));
                        } else {
                            send(out, fields("MESSAGE_NAME", "EftRequest", "MESSAGE_TYPE", "PosDisplay",
                                    "MESSAGE_ID", get(message, "MESSAGE_ID"), "TEXT", "PRESENTEZ CARTE", "NO_ACK", "1"));
                            payment = message;
                            due = System.currentTimeMillis() + cardWaitMillis;
                        }
                    } else {
                        List<String[]> response = respond(message, type);
                        if (response != null)
                            send(out, response);
                    }
                }
            }
        } catch (IOException e) {
            received.add("closed");
        }
    }

    private synchronized List<String[]> respond(List<String[]> request, String type) {
        switch (type) {
            case "Login": {
                if (get(request, "MERCHANT_CODE") == null)
                    return answer(request, type, "2", "EXTENDED_RESULT", "5");
                String issued = "TK" + get(request, "MERCHANT_CODE") + "-" + (++sequence);
                tokens.add(issued);
                return answer(request, type, "1", "TOKEN", issued, "CURRENCY_CODE", "978", "CURRENCY_FRACTION", "2",
                        "CURRENCY_ALPHA", "EUR", "MERCHANT_LABEL", merchantLabel, "TERMINAL_SN", SERIAL_NUMBER,
                        "OFFLINE_TRS_COUNT", String.valueOf(taken), "ACCESS_LEVEL", "1");
            }
            case "Advice_Debit": {
                if (!acquirerReachable)
                    return answer(request, type, "2", "EXTENDED_RESULT", "108");
                Long reserved = reservations.get(get(request, "TRS_ADVICE_IDENTIFIER"));
                long amount = Long.parseLong(get(request, "AMOUNT"));
                if (reserved == null || amount > reserved)
                    return answer(request, type, "2", "EXTENDED_RESULT", "25");
                reservations.remove(get(request, "TRS_ADVICE_IDENTIFIER"));
                taken++;
                lastTransaction = answer(request, type, "1", "POS_FINAL_AMOUNT", String.valueOf(amount),
                        "HOLDER_TICKET", ticket(request, "DEBIT", "ACCEPTE"), "MERCHANT_TRS_ID", get(request, "MERCHANT_TRS_ID"));
                return lastTransaction;
            }
            case "LastTransaction":
                if (lastTransaction == null)
                    return answer(request, type, "2", "EXTENDED_RESULT", "25");
                List<String[]> last = new ArrayList<String[]>(lastTransaction);
                last.set(1, new String[] { "MESSAGE_TYPE", type });
                last.set(2, new String[] { "MESSAGE_ID", get(request, "MESSAGE_ID") });
                return last;
            case "Status":
                return answer(request, type, "1", "SUB_MESSAGE_TYPE", "TerminalInfo", "TERMINAL_SUPPLIER", "Stand-in",
                        "TERMINAL_MODEL", "TCP terminal", "TERMINAL_SN", SERIAL_NUMBER, "CLIENT_VERSION", "1.0",
                        "TERMINAL_FW", "1.0", "OFFLINE_TRS_COUNT", String.valueOf(taken));
            case "Logout": {
                int count = taken;
                taken = 0;
                return answer(request, type, "1", "OFFLINE_TRS_COUNT", String.valueOf(count));
            }
            case "EftDisplay":
                displayed.add(get(request, "TEXT"));
                return "NO_ACK".equals(get(request, "SUB_MESSAGE_TYPE")) ? null : answer(request, type, "1");
            default:
                return answer(request, type, "3", "EXTENDED_RESULT", "12");
        }
    }

    /** The card was presented: the payment is accepted, or refused above the ceiling. */
    private synchronized List<String[]> pay(List<String[]> request) {
        String type = get(request, "MESSAGE_TYPE");
        long amount = Long.parseLong(get(request, "AMOUNT"));
        if (amount > amountCeiling)
            return answer(request, type, "2", "EXTENDED_RESULT", "21", "ENTRY_MODE", "9",
                    "HOLDER_TICKET", ticket(request, type, "REFUSE"), "MERCHANT_TRS_ID", get(request, "MERCHANT_TRS_ID"));
        String authorisation = String.format("%06d", 100000 + (++sequence));
        String adviceId = "ADV" + authorisation;
        if ("OneTimeReservation".equals(type))
            reservations.put(adviceId, amount);
        else
            taken++;
        lastTransaction = answer(request, type, "1", "ENTRY_MODE", "9", "AUTHORIZATION_NUMBER", authorisation,
                "AUTH_RESPONSE_CODE", "00", "TRS_ADVICE_IDENTIFIER", adviceId, "POS_FINAL_AMOUNT", String.valueOf(amount),
                "MASKED_ACCOUNT_IDENTIFIER", "497010XXXXXX0014", "SCHEME", "CB",
                "HOLDER_TICKET", ticket(request, type, "ACCEPTE") + "No AUTO " + authorisation + "\n",
                "MERCHANT_TRS_ID", get(request, "MERCHANT_TRS_ID"), "MERCHANT_PRIVATE_DATA", get(request, "MERCHANT_PRIVATE_DATA"));
        return lastTransaction;
    }

    private String ticket(List<String[]> request, String operation, String outcome) {
        long amount = Long.parseLong(get(request, "AMOUNT"));
        int fraction = Integer.parseInt(get(request, "CURRENCY_FRACTION"));
        long unit = (long) Math.pow(10, fraction);
        String value = fraction == 0 ? String.valueOf(amount)
                : (amount / unit) + "," + String.format("%0" + fraction + "d", amount % unit);
        return merchantLabel + "\nCARTE BANCAIRE\n" + new SimpleDateFormat("dd/MM/yyyy HH:mm").format(new Date()) + "\n"
                + operation + "\nMONTANT " + value + " " + get(request, "CURRENCY_ALPHA") + "\n" + outcome + "\n"
                + "REF " + get(request, "MERCHANT_TRS_ID") + "\nTICKET CLIENT\n";
    }

    /** A PosResponse to the request, with its status and the fields given (pairs; null values left out). */
    private static List<String[]> answer(List<String[]> request, String type, String status, String... more) {
        List<String[]> message = fields("MESSAGE_NAME", "PosResponse", "MESSAGE_TYPE", type,
                "MESSAGE_ID", get(request, "MESSAGE_ID"), "GLOBAL_STATUS", status);
        for (int i = 0; i + 1 < more.length; i += 2) {
            if ("MESSAGE_NAME".equals(more[i]))
                message.set(0, new String[] { more[i], more[i + 1] });
            else if (more[i + 1] != null)
                message.add(new String[] { more[i], more[i + 1] });
        }
        return message;
    }

    private static List<String[]> fields(String... pairs) {
        List<String[]> message = new ArrayList<String[]>();
        for (int i = 0; i + 1 < pairs.length; i += 2)
            message.add(new String[] { pairs[i], pairs[i + 1] });
        return message;
    }

    private static String get(List<String[]> message, String name) {
        for (String[] field : message) {
            if (field[0].equals(name))
                return field[1];
        }
        return null;
    }

    private static List<String[]> read(Socket link, DataInputStream in) throws IOException {
        int type;
        try {
            type = in.read();
        } catch (SocketTimeoutException e) {
            return null;
        }
        if (type < 0)
            throw new IOException("link closed");
        link.setSoTimeout(5000);
        byte[] data = new byte[in.readInt()];
        in.readFully(data);
        List<String[]> message = new ArrayList<String[]>();
        for (String field : new String(data, StandardCharsets.ISO_8859_1).split(String.valueOf(SEPARATOR))) {
            int equals = field.indexOf('=');
            if (equals > 0)
                message.add(new String[] { field.substring(0, equals), field.substring(equals + 1) });
        }
        return message;
    }

    private static void send(OutputStream out, List<String[]> message) throws IOException {
        StringBuilder text = new StringBuilder();
        for (String[] field : message) {
            if (text.length() > 0)
                text.append(SEPARATOR);
            text.append(field[0]).append('=').append(field[1]);
        }
        byte[] data = text.toString().getBytes(StandardCharsets.ISO_8859_1);
        byte[] frame = new byte[data.length + 5];
        frame[0] = 4;
        frame[1] = (byte) (data.length >>> 24);
        frame[2] = (byte) (data.length >>> 16);
        frame[3] = (byte) (data.length >>> 8);
        frame[4] = (byte) data.length;
        System.arraycopy(data, 0, frame, 5, data.length);
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }
}
