/*
 * Runs StandAloneClient against AcquirerServerStub over HTTPS. Before each test the JVM is pointed
 * at the server's key store as its trust store, and the client logs in with the server's merchant
 * id and URL and is started. Login must report SUCCESS before any test body runs. A
 * PaymentCallback answers the client's prompts with fixed choices and values, records every prompt
 * in shown, and queues each asynchronous result, which next takes within 30 seconds. Tests check
 * both the statuses returned and what the server recorded in taken and received.
 */
package com.sylavex.standalone.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sylavex.BatchResponse;
import com.sylavex.DeliveryChannel;
import com.sylavex.DeliveryRequest;
import com.sylavex.NepConstants;
import com.sylavex.PaymentCallback;
import com.sylavex.RoutingRequest;
import com.sylavex.TransactionRecord;
import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.*;
import com.sylavex.stub.AcquirerServerStub;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.ConscryptMode;

/** StandAloneClient against the stand-in acquirer web service: login, card typed in, QR code, transaction list, notification, closing. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class StandAloneClientTest {
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    /**
     * Every prompt, one per line, so the failure message in next shows how far the dialogue got.
     */
    private final StringBuilder shown = new StringBuilder();
    /**
     * Two decimals, so every amount in these tests is in cents: 1500 means 15.00.
     */
    private final Currency euro = new Currency("EUR", 2, 978);
    private AcquirerServerStub acquirer;
    private StandAloneClient client;

    private final PaymentCallback callback = new PaymentCallback() {
        public String postUIRequest(UIRequest request) {
            shown.append(request).append('\n');
            // The MENU prompt picks the QR code option, and the card number, expiry date and file
            // number prompts get VALIDER followed by a value. Plain messages get null, and every
            // other prompt is simply confirmed.
            if (request.getActionType() == ActionType.MENU) return "Generate code QR";
            if (request.getMessage().startsWith("Numero de carte")) return "VALIDER;4111111111111111";
            if (request.getMessage().startsWith("Date de fin")) return "VALIDER;1230";
            if (request.getMessage().startsWith("ENTRER NUMERO DE DOSSIER")) return "VALIDER;RES20931";
            return request.getActionType() == ActionType.MESSAGE ? null : "VALIDER";
        }
        public void transactionEnded(TransactionResponse response) { results.add(response); }
        public void loginEnded(LoginResponse response) { results.add(response); }
        public void getTerminalInformationEnded(TerminalInformation information) { results.add(information); }
        public void fetchLocalTransactionListEnded(int count) { results.add(count); }
        public void batchEnded(BatchResponse response) { results.add(response); }
        public void notificationEnded(SylavexResponse response) { results.add(response); }
        public void onStart() {}
        public void onSuccess() {}
        public void onFailure() {}
        public void onCancel() {}
        public void onTimeout() {}
    };

    @Before
    public void login() throws Exception {
        acquirer = AcquirerServerStub.start();
        // the device trusts the acquirer's certificate
        System.setProperty("javax.net.ssl.trustStore", acquirer.keyStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        client = new StandAloneClient(callback, Logger.getLogger("StandAloneClientTest"), false, RuntimeEnvironment.getApplication());
        client.login(new LoginRequest(AcquirerServerStub.MERCHANT_ID, new String[] {acquirer.url()}, LoadBalancingAlgorithm.FIRST_ALIVE, null));
        // login is called before start, and its answer is awaited only once the client is started.
        client.start();
        assertEquals(GlobalStatus.SUCCESS, ((LoginResponse) next()).getGlobalStatus());
    }

    @After
    public void stop() {
        client.interrupt();
        acquirer.close();
        System.clearProperty("javax.net.ssl.trustStore");
    }

    private Object next() throws InterruptedException {
        Object result = results.poll(30, TimeUnit.SECONDS);
        // A null after 30 seconds fails the test and prints every prompt shown so far.
        assertTrue("no answer; shown:\n" + shown, result != null);
        return result;
    }

    /**
     * Starts a transaction for amount cents under request id id and returns the status of the
     * TransactionResponse that ends it.
     */
    private GlobalStatus pay(TransactionType type, long amount, String id) throws Exception {
        client.startTransaction(new TransactionRequest(type, amount, euro, false, id));
        return ((TransactionResponse) next()).getGlobalStatus();
    }

    @Test
    public void cardTypedInIsAcceptedUpToTheCeilingAndRefusedAbove() throws Exception {
        // 1500 is under the ceiling and is recorded in taken under M-1. amountCeiling + 1 is
        // refused, so taken still holds a single entry.
        assertEquals(GlobalStatus.SUCCESS, pay(TransactionType.VAD_DEBIT, 1500, "M-1"));
        assertEquals(GlobalStatus.REFUSED, pay(TransactionType.VAD_DEBIT, acquirer.amountCeiling + 1, "M-2"));
        assertEquals(1, acquirer.taken.size());
        assertEquals("M-1", acquirer.taken.get(0)[0]);
        assertTrue(acquirer.received.contains("Debit/Authorization"));
    }

    @Test
    public void qrCodePaymentThenTransactionList() throws Exception {
        assertEquals(GlobalStatus.SUCCESS, pay(TransactionType.DEBIT, 2500, "Q-1"));
        // The MENU answer chose the QR code path, and a prompt is expected to carry PAY, the
        // merchant identifier, the request id and the amount in cents, joined by colons.
        assertTrue(shown.toString().contains("PAY:" + AcquirerServerStub.MERCHANT_IDENTIFIER + ":Q-1:2500"));
        // Filter for the list query; the test then expects exactly one transaction back, Q-1 with
        // amount 2500.
        NepConstants lastDay = new NepConstants();
        lastDay.setDays(1);
        lastDay.setKind(2);
        lastDay.setRank(1);
        lastDay.setLevel(20);
        client.queueGetTransactionList(new RoutingRequest("kiosk", "trx", new String[] {acquirer.url()},
                LoadBalancingAlgorithm.FIRST_ALIVE, 1, null, lastDay));
        BatchResponse list = (BatchResponse) next();
        assertEquals(1, list.transactions.size());
        TransactionRecord record = list.transactions.get(0);
        assertEquals("Q-1", record.requestId);
        assertEquals(2500, record.amount);
    }

    private GlobalStatus notify(String label, String transaction, DeliveryChannel channel) throws Exception {
        client.queueSendNotification(new DeliveryRequest("kiosk", "trx", new String[] {acquirer.url()},
                LoadBalancingAlgorithm.FIRST_ALIVE, label, "transaction;" + transaction + "_" + System.currentTimeMillis(), channel));
        return ((SylavexResponse) next()).getGlobalStatus();
    }

    @Test
    public void receiptSentByMailOrSmsForATransactionTaken() throws Exception {
        assertEquals(GlobalStatus.SUCCESS, pay(TransactionType.VAD_DEBIT, 1500, "J24-P1"));
        assertEquals(GlobalStatus.SUCCESS, notify("lea.roux@example.org", "J24-P1", DeliveryChannel.EMAIL));
        assertEquals(GlobalStatus.SUCCESS, notify("0611223344", "J24-P1", DeliveryChannel.SMS));
        // J24-P9 was never paid, so its notification gets ERROR, while mail and SMS for J24-P1,
        // taken just before, both succeed.
        assertEquals(GlobalStatus.ERROR, notify("0611223344", "J24-P9", DeliveryChannel.SMS));
    }

    @Test
    public void closingCarriesTheReservationReferenceGiven() throws Exception {
        assertEquals(GlobalStatus.SUCCESS, pay(TransactionType.CLOSURE, 6400, "C-1"));
        // For CLOSURE the client asks for a file number, which the callback answers with RES20931.
        // The server records that reference in taken instead of the request id C-1.
        assertEquals("RES20931", acquirer.taken.get(0)[0]);
    }
}
