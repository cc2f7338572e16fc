/*
 * Stand-in for the acquirer's web service (an outside server) that StandAloneClient reaches through
 * NepwebClient: an HTTPS server taking XPDE requests in SOAP envelopes and answering from them:
 *  - View_Merchant (GetData): the merchant of the id asked for; an unknown id gives no row;
 *  - Login: the merchant's context, labels and settings (manual entry and QR code on, EUR);
 *  - Debit/Refund/... OpenTransaction(AndTRM): the transaction echoed, with a QR code to show for a
 *    QR code payment;
 *  - Authorization: accepted up to amountCeiling (minor units), refused above it (flag
 *    AUTHORIZATION_REFUSED); a QR code payment is "not known yet" at the first call and accepted at
 *    the next, as when the customer pays on his phone;
 *  - Completion: the transaction is taken when the client says it was accepted, and a receipt is
 *    sent back;
 *  - Reprint (a receipt sent again by e-mail or SMS): accepted for a transaction taken, refused for
 *    any other;
 *  - ClosingPayment: the reservation it names is taken (listed under its reference); refused when
 *    it names none;
 *  - View_Transaction (GetData): the transactions taken, newest first.
 * Its address is a setting: system properties sylavex.acquirer.host (default 127.0.0.1) and
 * sylavex.acquirer.port (default 0, a free port). Its certificate, for 127.0.0.1, is made at start
 * with the JDK's keytool in a PKCS12 key store (keyStore(), password "changeit").
 */
package com.sylavex.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import com.sylavex.FlagSet;
import com.sylavex.Tlv;
import com.sylavex.TlvList;
import com.sylavex.TransactionFlag;
import com.sylavex.common.nepsa.xml.simplexml.xpde.*;

import org.simpleframework.xml.core.Persister;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class AcquirerServerStub implements Closeable {

    /** Authorisations above this amount, in the currency's minor unit, are refused. */
    public volatile long amountCeiling = 100000;
    public static final String MERCHANT_ID = "12345";
    public static final String MERCHANT_IDENTIFIER = "M12345_01";

    /** "messageType/subMessageType" (or the view asked for) of each request received, in order. */
    public final List<String> received = Collections.synchronizedList(new ArrayList<String>());
    /** Transactions taken, newest first: merchant transaction id, amount, currency, kind. */
    public final List<String[]> taken = Collections.synchronizedList(new ArrayList<String[]>());

    private final HttpsServer server;
    private final File keyStore;
    private final List<String> qrPolled = new ArrayList<String>();
    private int reference = 0;

    private AcquirerServerStub(String host, int port) throws Exception {
        keyStore = File.createTempFile("acquirer", ".p12");
        keyStore.delete();
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "acquirer", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=" + host, "-ext", "san=ip:" + host,
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", "changeit")
                .redirectErrorStream(true).start();
        if (process.waitFor() != 0)
            throw new IOException("keytool failed: " + new String(read(process.getInputStream()), StandardCharsets.UTF_8));
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            store.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(store, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress(host, port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server at the address the system properties give. */
    public static AcquirerServerStub start() throws Exception {
        return new AcquirerServerStub(System.getProperty("sylavex.acquirer.host", "127.0.0.1"),
                Integer.getInteger("sylavex.acquirer.port", 0));
    }

    /** The address of the service's WSDL, as a client's list of server addresses holds it. */
    public String url() {
        return "https://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/nepweb/ws?wsdl";
    }

    /** The server's certificate (and key), which a device is to trust. */
    public File keyStore() {
        return keyStore;
    }

    @Override
    public void close() {
        server.stop(0);
        keyStore.delete();
    }

    public static void main(String[] args) throws Exception {
        AcquirerServerStub acquirer = start();
        System.out.println("Acquirer web service stand-in at " + acquirer.url() + ", key store " + acquirer.keyStore());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String envelope = new String(read(exchange.getRequestBody()), StandardCharsets.UTF_8);
        int code = 200;
        String answer;
        try {
            int start = envelope.indexOf("<XPDERequest");
            int end = envelope.lastIndexOf("</XPDERequest>");
            XPDERequest request = new Persister().read(XPDERequest.class,
                    envelope.substring(start, end + "</XPDERequest>".length()), false);
            StringWriter xml = new StringWriter();
            new Persister().write(answer(request), xml);
            answer = xml.toString();
        } catch (Exception e) {
            code = 500;
            answer = "<soapenv:Fault><faultcode>soapenv:Client</faultcode><faultstring>" + e + "</faultstring></soapenv:Fault>";
        }
        byte[] body = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><soapenv:Envelope xmlns:soapenv="
                + "\"http://schemas.xmlsoap.org/soap/envelope/\"><soapenv:Body>" + answer
                + "</soapenv:Body></soapenv:Envelope>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private synchronized XPDEResponse answer(XPDERequest request) {
        MessageHeader header = request.messageHeader;
        RequestBody body = request.requestBody;
        XPDEResponse response = new XPDEResponse();
        response.responseBody = new ResponseBody();
        if (body.getDataRequest != null) {
            String view = body.getDataRequest.viewName;
            received.add(view);
            response.responseBody.globalStatus = status("Success");
            response.responseBody.getDataResponse = new GetDataResponse();
            response.responseBody.getDataResponse.body = new GetDataBody();
            List<Row> rows = new ArrayList<Row>();
            if ("View_Merchant".equals(view)) {
                if (MERCHANT_ID.equals(filter(body.getDataRequest, "idMerchant")))
                    rows.add(row("merchantLabel", "APPWARDS KIOSK", "brandLabel", "APPWARDS", "merchantIdentifier", MERCHANT_IDENTIFIER));
            } else if ("View_Transaction".equals(view)) {
                for (String[] t : taken)
                    rows.add(row("merchantTransactionIdentifier", t[0], "transactionAmount", t[1],
                            "transactionCurrencyAlpha", t[2], "scheme", t[3], "transactionStatus", "Accepted"));
            }
            response.responseBody.getDataResponse.body.rowList = rows;
            return response;
        }
        String step = header.subMessageType == null ? "" : header.subMessageType;
        received.add(header.messageType + "/" + step);
        TransactionData data = body.transactionDataList.isEmpty() ? new TransactionData() : body.transactionDataList.get(0);
        response.responseBody.transactionDataList = new ArrayList<TransactionData>(Collections.singletonList(data));
        if ("Login".equals(header.messageType)) {
            if (!MERCHANT_IDENTIFIER.equals(header.merchantIdentifier)) {
                response.responseBody.globalStatus = status("Refused", "80");
                return response;
            }
            data.context.merchantIdentifier = MERCHANT_IDENTIFIER;
            data.context.storeIdentifier = "STORE1";
            data.context.posNumber = "01";
            data.user = new User();
            data.user.token = "T" + (++reference);
            String[] properties = {"merchantLabel", "APPWARDS KIOSK", "brandLabel", "APPWARDS", "currencyList", "EUR:2:978",
                    "manualEntry", "true", "qrCode", "true", "CLI_AVT", "60"};
            for (int i = 0; i < properties.length; i += 2) {
                Property property = new Property();
                property.key = properties[i];
                property.value = properties[i + 1];
                data.user.propertyList.add(property);
            }
            data.appTags = null;
            response.responseBody.globalStatus = status("Success");
            return response;
        }
        boolean qrCode = data.customer != null && data.customer.meanOfPaymentList != null && !data.customer.meanOfPaymentList.isEmpty()
                && "QRCode".equals(data.customer.meanOfPaymentList.get(0).type);
        String id = data.transactionIdentifierData == null || data.transactionIdentifierData.merchantTransactionIdentifier == null
                ? "" : data.transactionIdentifierData.merchantTransactionIdentifier.transactionIdentifier;
        long amount = data.transactionAmount == null ? 0 : data.transactionAmount.amount.longValue();
        FlagSet flags = new FlagSet();
        TlvList tags = new TlvList();
        response.responseBody.globalStatus = status("Success");
        if (step.startsWith("OpenTransaction")) {
            tags.addText(-538738381, "R" + (++reference));
            if (qrCode) {
                TlvList code = new TlvList();
                code.addText(-538738332, "Scannez pour payer");
                code.addText(-538738309, "PAY:" + MERCHANT_IDENTIFIER + ":" + id + ":" + amount);
                tags.add(16769902, code);
            }
        } else if ("Authorization".equals(step)) {
            if (amount > amountCeiling) {
                flags.setFlag(TransactionFlag.AUTHORIZATION_REFUSED);
                tags.addHex(14672409, "02");
                response.responseBody.globalStatus = status("Refused");
            } else if (qrCode && !qrPolled.contains(id)) {
                qrPolled.add(id);
                tags.addHex(14672409, "00");
            } else {
                tags.addHex(14672409, "01");
                tags.addText(-538738380, "A" + (100000 + reference));
            }
        } else if ("Reprint".equals(header.messageType)) {
            boolean known = false;
            for (String[] t : taken)
                known |= t[0].equals(id);
            if (!known)
                response.responseBody.globalStatus = status("Refused");
        } else if ("ClosingPayment".equals(header.messageType)) {
            String reservation = data.retrievalReferenceData == null ? null : data.retrievalReferenceData.reservationReference;
            if (reservation == null || reservation.isEmpty())
                response.responseBody.globalStatus = status("Refused");
            else
                taken.add(0, new String[]{reservation, Long.toString(amount), data.transactionAmount.currencyAlpha, "Closing"});
        } else if ("Completion".equals(step)) {
            for (Tlv tlv : new TlvList(data.appTags == null ? "" : data.appTags)) {
                if (tlv.tag == 14672409 && TlvList.toInt(tlv.value) == 1) {
                    String currency = data.transactionAmount == null ? "" : data.transactionAmount.currencyAlpha;
                    taken.add(0, new String[]{id, Long.toString(amount), currency, qrCode ? "QRCode" : "Card"});
                    response.responseBody.printOutput = new PrintOutput();
                    response.responseBody.printOutput.content = "APPWARDS KIOSK\n" + header.messageType + " " + amount + " " + currency + "\nACCEPTE";
                }
            }
        }
        tags.addText(14672642, flags.toString());
        data.appTags = tags.toString();
        return response;
    }

    private static Status status(String result, String... extendedResults) {
        Status status = new Status();
        status.result = result;
        status.extendedResultList = new ArrayList<String>(java.util.Arrays.asList(extendedResults));
        return status;
    }

    private static Row row(String... fields) {
        Row row = new Row();
        row.fieldList = new ArrayList<RowField>();
        for (int i = 0; i < fields.length; i += 2) {
            RowField field = new RowField();
            field.id = fields[i];
            field.val = fields[i + 1];
            row.fieldList.add(field);
        }
        return row;
    }

    private static String filter(GetDataRequest request, String id) {
        if (request.filterData != null)
            for (FilterValue value : request.filterData.filterValueList)
                for (RowField field : value.fieldList)
                    if (id.equals(field.id))
                        return field.val;
        return null;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
