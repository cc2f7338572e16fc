package com.sylavex.allpos.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.Currency;
import com.sylavex.common.client.model.GlobalStatus;
import com.sylavex.common.client.model.LoadBalancingAlgorithm;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.client.model.TerminalInformation;
import com.sylavex.common.client.model.TransactionRequest;
import com.sylavex.common.client.model.TransactionResponse;
import com.sylavex.common.client.model.TransactionType;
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

/** AllPosClient driven the way PaymentTerminal drives it, against the stand-in terminal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AllPosClientTest {
    private final BlockingQueue<Object> results = new LinkedBlockingQueue<>();
    private final BlockingQueue<String> prompts = new LinkedBlockingQueue<>();
    private final Currency euro = new Currency("EUR", 2, 978);
    private TerminalStub terminal;
    private AllPosClient client;

    private final UICallback callback = new UICallback() {
        public String postUIRequest(UIRequest request) { prompts.add(request.getMessage()); return ""; }
        public void transactionEnded(TransactionResponse response) { results.add(response); }
        public void loginEnded(LoginResponse response) { results.add(response); }
        public void getTerminalInformationEnded(TerminalInformation information) { results.add(information); }
        public void fetchLocalTransactionListEnded(int count) { results.add(count); }
    };

    @After
    public void stop() throws Exception {
        client.interrupt();
        if (terminal != null) terminal.close();
    }

    /** As PaymentTerminal.sylavexLogin: the setting gives the address, or leaves it unset. */
    private LoginResponse login(String address) throws Exception {
        Logger logger = Logger.getLogger("AllPosClientTest");
        logger.setLevel(Level.WARNING);
        client = new AllPosClient(callback, logger, RuntimeEnvironment.getApplication(), false);
        LoginRequest request = new LoginRequest("M42", new String[] {"https://nepweb.invalid/trx"},
                LoadBalancingAlgorithm.FIRST_ALIVE, null);
        request.setTerminalType(25);
        request.setSilentMode(true);
        request.setTerminalIp(address);
        client.login(request);
        return (LoginResponse) next();
    }

    private TransactionResponse pay(TransactionType type, long amount, String adviceId) throws Exception {
        TransactionRequest request = new TransactionRequest(type, amount, euro, false, "T" + amount);
        request.setAdviceId(adviceId);
        request.setPrivateData("App-1");
        client.startTransaction(request);
        return (TransactionResponse) next();
    }

    private Object next() throws InterruptedException {
        Object result = results.poll(15, TimeUnit.SECONDS);
        assertTrue("no answer from the client", result != null);
        return result;
    }

    @Test
    public void paysReservesDebitsRefusesAndAborts() throws Exception {
        terminal = TerminalStub.start();
        terminal.amountCeiling = 5000;
        assertEquals(GlobalStatus.SUCCESS, login("127.0.0.1:" + terminal.port()).getGlobalStatus());

        TransactionResponse reserved = pay(TransactionType.ONE_TIME_RESERVATION, 1250, null);
        assertEquals(GlobalStatus.SUCCESS, reserved.getGlobalStatus());
        assertEquals(1250, reserved.getAmount());
        assertTrue(reserved.getEntryMode() != 0);
        assertTrue(reserved.getCustomerTicket().contains("MONTANT 12,50 EUR"));
        TransactionResponse debited = pay(TransactionType.ADVICE_DEBIT, 1250, reserved.getAdviceId());
        assertEquals(GlobalStatus.SUCCESS, debited.getGlobalStatus());
        assertEquals(0, debited.getEntryMode());
        assertEquals(1250, debited.getAmount());
        assertEquals(1250, pay(TransactionType.LAST_TRANSACTION, 0, null).getAmount());

        TransactionResponse refused = pay(TransactionType.ONE_TIME_RESERVATION, 9900, null);
        assertEquals(GlobalStatus.REFUSED, refused.getGlobalStatus());
        assertTrue(refused.getExtendedResultList().contains(21));

        terminal.cardWaitMillis = 20000;
        prompts.clear();
        client.startTransaction(new TransactionRequest(TransactionType.ONE_TIME_RESERVATION, 800, euro, false, "T8"));
        assertEquals("PRESENTEZ CARTE", prompts.poll(15, TimeUnit.SECONDS));
        client.abort();
        TransactionResponse aborted = (TransactionResponse) next();
        assertEquals(GlobalStatus.REFUSED, aborted.getGlobalStatus());
        assertTrue(aborted.getExtendedResultList().contains(17));
    }

    @Test
    public void otherCallsReachTheTerminal() throws Exception {
        terminal = TerminalStub.start();
        login("127.0.0.1:" + terminal.port());
        client.getTerminalInformation();
        assertTrue(next().toString().contains("4510001"));
        client.fetchLocalTransactionList();
        assertEquals(0, next());
        client.startUIRequest(new UIRequest(ActionType.MESSAGE, "MERCI", MessageCode.UNKNOWN));
        assertTrue(terminal.displayed.contains("MERCI"));

        client.logoff();
        while (!terminal.received.contains("closed"))
            Thread.sleep(20);
        client.getTerminalInformation();
        assertTrue(next() instanceof TerminalInformation);
    }

    @Test
    public void withoutTheSettingTheDefaultBluetoothLinkStays() throws Exception {
        LoginResponse response = login(null);
        assertEquals(GlobalStatus.ERROR, response.getGlobalStatus());
        assertTrue(response.getExtendedResultList().contains(105));
    }
}
