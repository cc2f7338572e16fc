/*
 * Drives AllPosClient against a TerminalStub listening on a local port. A UICallback pushes every
 * asynchronous result into a blocking queue, and next waits up to 15 seconds for one, so each call
 * and its answer are checked in order. Every test logs in first, passing the terminal's address
 * through setTerminalIp. After logoff the client is still expected to answer the next call, and
 * without an address login reports an error.
 */
package com.sylavex.allpos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.GlobalStatus;
import com.sylavex.common.client.model.LoadBalancingAlgorithm;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.client.model.TerminalInformation;
import com.sylavex.common.client.model.TransactionResponse;
import com.sylavex.stub.TerminalStub;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * AllPosClient's calls that PaymentTerminal does not make (PaymentTerminalTest drives login and the
 * payments), against the stand-in terminal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllPosClientTest {
    /**
     * Holds results of several types (LoginResponse, TransactionResponse, TerminalInformation or
     * an Integer count), so callers cast whatever next returns.
     */
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private TerminalStub terminal;
    private AllPosClient client;

    private final UICallback callback = new UICallback() {
        // Every UI request gets an empty string; the message test reads what was displayed from
        // TerminalStub instead.
        public String postUIRequest(UIRequest request) { return ""; }
        public void transactionEnded(TransactionResponse response) { results.add(response); }
        public void loginEnded(LoginResponse response) { results.add(response); }
        public void getTerminalInformationEnded(TerminalInformation information) { results.add(information); }
        public void fetchLocalTransactionListEnded(int count) { results.add(count); }
    };

    @After
    public void stop() throws Exception {
        // client is always set, because every test calls login, but terminal stays null in the
        // test that runs without one.
        client.interrupt();
        if (terminal != null) terminal.close();
    }

    /** As PaymentTerminal.sylavexLogin: the setting gives the address, or leaves it unset. */
    private LoginResponse login(String address) throws Exception {
        Logger logger = Logger.getLogger("AllPosClientTest");
        // With level WARNING, the client's lower-level log messages are not printed.
        logger.setLevel(Level.WARNING);
        client = new AllPosClient(callback, logger, RuntimeEnvironment.getApplication(), false);
        LoginRequest request = new LoginRequest("M42", new String[] {"https://nepweb.invalid/trx"},
                LoadBalancingAlgorithm.FIRST_ALIVE, null);
        request.setTerminalType(25);
        request.setSilentMode(true);
        request.setTerminalIp(address);
        // The LoginResponse arrives later through loginEnded and is taken from the queue.
        client.login(request);
        return (LoginResponse) next();
    }

    private Object next() throws InterruptedException {
        // poll gives null after 15 seconds without a result, and the next line then fails the test
        // instead of letting it hang.
        Object result = results.poll(15, TimeUnit.SECONDS);
        assertTrue("no answer from the client", result != null);
        return result;
    }

    @Test
    public void otherCallsReachTheTerminal() throws Exception {
        terminal = TerminalStub.start();
        login("127.0.0.1:" + terminal.port());
        client.getTerminalInformation();
        // Expects the information text to contain the identifier that TerminalStub reports.
        assertTrue(next().toString().contains("4510001"));
        client.fetchLocalTransactionList();
        // Compared as Integer objects, matching the boxed count that
        // fetchLocalTransactionListEnded puts in the queue.
        assertEquals(0, next());
        client.startUIRequest(new UIRequest(ActionType.MESSAGE, "MERCI", MessageCode.UNKNOWN));
        assertTrue(terminal.displayed.contains("MERCI"));

        client.logoff();
        // Waits with no time limit until the terminal has recorded that the connection closed.
        while (!terminal.received.contains("closed"))
            Thread.sleep(20);
        client.getTerminalInformation();
        assertTrue(next() instanceof TerminalInformation);
    }

    @Test
    public void withoutTheSettingTheDefaultBluetoothLinkStays() throws Exception {
        // With a null address, login is expected to end in ERROR with 105 among the extended
        // results.
        LoginResponse response = login(null);
        assertEquals(GlobalStatus.ERROR, response.getGlobalStatus());
        assertTrue(response.getExtendedResultList().contains(105));
    }
}
