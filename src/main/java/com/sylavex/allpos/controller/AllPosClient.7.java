/*
 * Turns terminal interaction messages into UI prompts and queues the client's requests for its
 * worker. dealInteraction2 gets the kind of an incoming message from getTransactionType2 and sends
 * it to the menu, display, question or entry handler. Each handler reads fields through the shared
 * static NepLibrary and passes a UIRequest to sendToCallback2. It then builds an EftResponse,
 * sends it and frees it, with GLOBAL_STATUS "1" on success and "4" on failure. The public request
 * methods call startIfNotRunning2, append one request to pendingRequests and call notify while
 * holding this object's lock; the ...Ended methods hand results to callback.
 */
package com.sylavex.allpos.controller;

import com.sylavex.AppLogger;
import com.sylavex.BareSylavexRequest;
import com.sylavex.ConfigProvider;
import com.sylavex.NepClientExtended;
import com.sylavex.NepLibrary;
import com.sylavex.ReversalSylavexRequest;
import com.sylavex.RequestType;
import com.sylavex.StatusSylavexRequest;
import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.LoginRequest;
import com.sylavex.common.client.model.LoginResponse;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.client.model.TerminalInformation;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public class AllPosClient extends NepClientExtended implements UICallback {
    /**
     * getVersion joins this with revisionSuffix, so it reports "2.0.7-a-REV20443".
     */
    private static String applicationVersion = "2.0.7-a";
    private static String revisionSuffix = "-REV20443";

    private static final String testCardPrefix = "4111";

    /**
     * Static, so one instance is shared by every AllPosClient; each handler pairs createMessage
     * with freeMessage after sendMessage, and logoff closes it for all instances.
     */
    private static final NepLibrary messageFields = new NepLibrary();

    private ConfigProvider configuration;
    /**
     * interrupt only joins and interrupts clientThread while this is true, and it resets the flag
     * to false first.
     */
    private boolean busy = false;
    private Thread clientThread;
    private String token = null;
    private LoginRequest currentLoginRequest;
    private boolean running = false;
    /**
     * Holds the code that dealPosDisplay2 derived for the latest display text; it starts as
     * UNKNOWN.
     */
    private MessageCode currentMessageCode = MessageCode.UNKNOWN;
    /**
     * Has sylavex application been initalized.
     */
    private boolean nepLibInitialized = false;

    /**
     * Shows one terminal display text through the callback and acknowledges it unless told not to.
     * retVal only chooses the acknowledgement's GLOBAL_STATUS, because the method itself returns 1
     * whatever happens.
     */
    private int dealPosDisplay2(long message) {
        if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
            AppLogger.INSTANCE.fine("dealPosDisplay() start");
        }

        int retVal = 0;

        try {
            // TEXT
            String text = messageFields.getField(message, "TEXT");
            // With no TEXT, no callback is made and retVal stays 0, so any acknowledgement carries
            // status "4".
            if (text == null) {
                AppLogger.INSTANCE.severe("dealPosDisplay() TEXT value is null and mandatory");
            } else {

                // MESSAGE_CODE takes priority, and CODE is read only when MESSAGE_CODE is absent
                // or empty.
                String codeStr = messageFields.getField(message, "MESSAGE_CODE");
                if (codeStr == null || codeStr.isEmpty()) {
                    codeStr = messageFields.getField(message, "CODE");
                }
                MessageCode messageCode = MessageCode.UNKNOWN;
                if (codeStr != null && !codeStr.isEmpty()) {
                    // A non-numeric code such as "abc" makes parseInt throw; the catch leaves
                    // UNKNOWN, and the text-based mapping below is not tried because a code string
                    // was present.
                    try {
                        messageCode = MessageCode.fromCode(Integer.parseInt(codeStr));
                    } catch (Exception e) {
                        AppLogger.INSTANCE.severe("dealPosMenu() " + e);
                    }
                } else {
                    // No code sent: derive it from the displayed text
                    switch (text) {
                        // The cases compare the whole text exactly, case and embedded newlines
                        // included, so a text with an extra space or a different line break falls
                        // through to UNKNOWN.
                        case "SAISIE CODE\nEN COURS":
                            messageCode = MessageCode.PIN_ENTRY_PROMPTED;
                            break;
                        case "ABANDON":
                            messageCode = MessageCode.USER_ABORT;
                            break;
                        case "REFUS EMETTEUR":
                            messageCode = MessageCode.AUTOR_ERROR;
                            break;
                        case "PATIENTEZ":
                            messageCode = MessageCode.PLEASE_WAIT;
                            break;
                        case "PAIEMENT ACCEPTE\n\nSIGNATURE":
                            messageCode = MessageCode.PAYMENT_ACCEPTED_WITH_SIGNATURE;
                            break;
                        case "PAIEMENT ACCEPTE":
                            messageCode = MessageCode.PAYMENT_ACCEPTED;
                            break;
                        case "INSEREZ CARTE":
                        case "PRESENTEZ CARTE":
                            messageCode = MessageCode.CARD_ENTRY_PROMPTED;
                            break;
                        case "CARTE ARRACHEE":
                            messageCode = MessageCode.CARD_REMOVED;
                            break;
                        case "PAIEMENT REFUSE":
                            messageCode = MessageCode.PAYMENT_DECLINED;
                            break;
                        case "ANNUL REFUSEE":
                            messageCode = MessageCode.REVERSAL_DECLINED;
                            break;
                        case "CREDIT REFUSE":
                            messageCode = MessageCode.CREDIT_DECLINED;
                            break;
                        case "DATE DEBUT INVAL":
                            messageCode = MessageCode.CARD_NOT_YET_VALID;
                            break;
                        case "RETIREZ CARTE":
                            messageCode = MessageCode.REMOVE_CARD_PROMPTED;
                            break;
                        case "CARTE BLOQUEE":
                            messageCode = MessageCode.BLOCKED_CARD;
                            break;
                        case "AUTOR EN COURS":
                            messageCode = MessageCode.AUTOR_IN_PROGRESS;
                            break;
                        // The trailing newline is part of the expected text, so the same words
                        // without it map to UNKNOWN.
                        case "MISE A JOUR DE L'APPLICATION\nEN COURS...\n":
                            messageCode = MessageCode.POSMATE_FIRMWARE_UPDATE;
                            break;
                        default:
                            messageCode = MessageCode.UNKNOWN;
                            break;
                    }
                }
                // The code is stored before the callback runs, so it reflects this display even if
                // sendToCallback2 throws.
                currentMessageCode = messageCode;
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("ActionType.MESSAGE : " + text + messageCode);
                }
                // An exception from the callback is caught below and leaves retVal at 0, which
                // turns the acknowledgement into status "4".
                sendToCallback2(new UIRequest(ActionType.MESSAGE, text, messageCode));

                retVal = 1;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("dealPosDisplay() " + e);
        }

        // NO_ACK set to "1": no acknowledgement is sent back
        String val = messageFields.getField(message, "NO_ACK");
        // An acknowledgement is sent when NO_ACK is missing or is anything other than exactly "1".
        // It is sent even after a failed display.
        if (val == null || !val.contentEquals("1")) {
            if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
                AppLogger.INSTANCE.fine("dealPosDisplay() ack needed");
            }

            long m;
            m = messageFields.createMessage();

            messageFields.setField(m, "MESSAGE_NAME", "EftResponse");
            messageFields.setField(m, "MESSAGE_TYPE", "PosDisplay");
            setMessageId(m);

            // With retVal at 1, the status is "1", so the terminal can tell that the text reached
            // the UI.
            messageFields.setField(m, "GLOBAL_STATUS", retVal == 0 ? "4" : "1");
            sendMessage(m);
            messageFields.freeMessage(m);
        }


        if (AppLogger.INSTANCE.isLoggable(Level.FINE)) {
            AppLogger.INSTANCE.fine("dealPosDisplay() end");
        }

        // This is always 1; dealInteraction2 overwrites the value anyway.
        return 1;
    }


    /**
     * Puts a menu of choices to the UI and answers with a PosMenu response that carries the chosen
     * text as INPUT_TEXT. A missing TEXT is tolerated, but a missing TIMEOUT or an empty choice
     * list prevents any callback.
     */
    private int dealPosMenu2(long message) {
        AppLogger.INSTANCE.info("dealPosMenu() start");
        String msg = null;
        try {

            // TEXT
            String text = messageFields.getField(message, "TEXT");
            if (text == null) {
                AppLogger.INSTANCE.warning("dealPosMenu() TEXT value is not set");
                text = "";
            }

            // MESSAGE_CODE
            String codeStr = messageFields.getField(message, "MESSAGE_CODE");
            if (codeStr == null || codeStr.isEmpty()) {
                codeStr = messageFields.getField(message, "CODE");
            }
            MessageCode messageCode = MessageCode.UNKNOWN;
            if (codeStr != null && !codeStr.isEmpty()) {
                try {
                    messageCode = MessageCode.fromCode(Integer.parseInt(codeStr));
                } catch (Exception e) {
                    AppLogger.INSTANCE.severe("dealPosMenu() " + e);
                }
            }

            // TIMEOUT (mandatory)
            String timout = messageFields.getField(message, "TIMEOUT");
            if (timout != null) {
                List<String> inputTexts = new ArrayList<>();

                int i = 0;
                String inputtext;
                String auth;
                boolean auth_needed = false;

                // Reads INPUT_TEXT entries at index 0, 1, 2 and so on until the first null, so a
                // gap ends the list. Any single AUTH_NEEDED of "1" marks the whole request:
                // entries with "0","1","0" give three choices and auth_needed true.
                do {
                    inputtext = messageFields.getRepeatableField(message, "INPUT_TEXT", i);
                    if (inputtext == null) {
                        break;
                    }

                    auth = messageFields.getRepeatableField(message, "AUTH_NEEDED", i);
                    if (auth == null) {
                        AppLogger.INSTANCE.severe("dealPosMenu() AUTH_NEEDED value is null");
                    } else {
                        if ("1".contentEquals(auth)) {
                            auth_needed = true;
                        }
                    }

                    inputTexts.add(inputtext);

                    i++;
                } while (true);
                if (!inputTexts.isEmpty()) {
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                        AppLogger.INSTANCE.info("ActionType.MENU : " + text);
                    }
                    // The callback's return value is taken as the selected item; null means
                    // nothing was chosen.
                    msg = sendToCallback2(
                            new UIRequest(
                                    ActionType.MENU,
                                    text,
                                    Long.parseLong(timout),
                                    auth_needed,
                                    inputTexts.toArray(new String[inputTexts.size()]),
                                    messageCode
                            ));
                } else {
                    AppLogger.INSTANCE.severe("dealPosMenu() mandatory INPUT_TEXT value is not set");
                }
            } else {
                AppLogger.INSTANCE.severe("dealPosMenu() mandatory TIMEOUT value is not set");
            }


        } catch (Exception e) {
            AppLogger.INSTANCE.severe("dealPosMenu() " + e);
        }

        long m = messageFields.createMessage();

        messageFields.setField(m, "MESSAGE_NAME", "EftResponse");
        messageFields.setField(m, "MESSAGE_TYPE", "PosMenu");
        setMessageId(m);

        // The status depends only on whether a selection came back: a null msg gives "4" and
        // INPUT_TEXT is left out.
        messageFields.setField(m, "GLOBAL_STATUS", msg == null ? "4" : "1");
        if (msg != null) {
            messageFields.setField(m, "INPUT_TEXT", msg);
        }
        sendMessage(m);
        messageFields.freeMessage(m);

        AppLogger.INSTANCE.info("dealPosMenu() end");

        return 1;
    }

    /**
     * Works like dealPosMenu2, but sends ActionType.QUESTION to the UI and answers with
     * MESSAGE_TYPE PosQuestion.
     */
    private int dealPosQuestion2(long message) {
        AppLogger.INSTANCE.info("dealPosQuestion() start");
        String msg = null;

        try {
            // TEXT
            String text = messageFields.getField(message, "TEXT");
            if (text == null) {
                AppLogger.INSTANCE.severe("dealPosQuestion() TEXT value is not set");
                text = "";
            }

            // MESSAGE_CODE
            String codeStr = messageFields.getField(message, "MESSAGE_CODE");
            if (codeStr == null || codeStr.isEmpty()) {
                codeStr = messageFields.getField(message, "CODE");
            }
            MessageCode messageCode = MessageCode.UNKNOWN;
            if (codeStr != null && !codeStr.isEmpty()) {
                try {
                    messageCode = MessageCode.fromCode(Integer.parseInt(codeStr));
                } catch (Exception e) {
                    AppLogger.INSTANCE.severe("dealPosQuestion() " + e);
                }
            }

            // TIMEOUT
            String timout = messageFields.getField(message, "TIMEOUT");
            if (timout != null) {
                List<String> inputTexts = new ArrayList<>();
                int i = 0;
                String inputtext;
                String auth;
                boolean auth_needed = false;
                // The same list reading as the menu handler: it stops at the first missing
                // INPUT_TEXT index, and one AUTH_NEEDED "1" sets auth_needed for the whole
                // question.
                do {
                    inputtext = messageFields.getRepeatableField(message, "INPUT_TEXT", i);
                    if (inputtext == null) {
                        break;
                    }

                    auth = messageFields.getRepeatableField(message, "AUTH_NEEDED", i);
                    if (auth == null) {
                        AppLogger.INSTANCE.severe("dealPosQuestion() AUTH_NEEDED value is null");
                    } else {
                        if ("1".contentEquals(auth)) {
                            auth_needed = true;
                        }
                    }
                    inputTexts.add(inputtext);
                    i++;
                } while (true);
                if (!inputTexts.isEmpty()) {
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                        AppLogger.INSTANCE.info("ActionType.QUESTION : " + text);
                    }
                    msg = sendToCallback2(
                            new UIRequest(
                                    ActionType.QUESTION,
                                    text,
                                    Long.parseLong(timout),
                                    auth_needed,
                                    inputTexts.toArray(new String[inputTexts.size()]),
                                    messageCode
                            ));
                } else {
                    AppLogger.INSTANCE.severe("dealPosQuestion() mandatory INPUT_TEXT value is not set");
                }
            } else {
                AppLogger.INSTANCE.severe("dealPosQuestion() mandatory TIMEOUT value is not set");
            }


        } catch (Exception e) {
            AppLogger.INSTANCE.severe("dealPosQuestion() " + e);
        }

        long m = messageFields.createMessage();
        messageFields.setField(m, "MESSAGE_NAME", "EftResponse");
        messageFields.setField(m, "MESSAGE_TYPE", "PosQuestion");
        setMessageId(m);
        // Status "1" needs a non-null answer from the callback; the answer is echoed back as
        // INPUT_TEXT.
        messageFields.setField(m, "GLOBAL_STATUS", msg == null ? "4" : "1");
        if (msg != null) {
            messageFields.setField(m, "INPUT_TEXT", msg);
        }
        sendMessage(m);
        messageFields.freeMessage(m);

        AppLogger.INSTANCE.info("dealPosQuestion() end");

        return 1;
    }

    /**
     * Asks the UI for a typed value with two keys and answers with PosEntry. The status comes from
     * which key was pressed, and INPUT_TEXT from the text after the first ';'.
     */
    private int dealPosEntry2(long message) {
        AppLogger.INSTANCE.info("dealPosEntry() start");
        int retVal = 0;
        String msg = null;
        try {

            // TEXT
            String text = messageFields.getField(message, "TEXT");
            if (text == null) {
                AppLogger.INSTANCE.severe("dealPosEntry() TEXT value is null");
            }

            // MESSAGE_CODE
            String codeStr = messageFields.getField(message, "MESSAGE_CODE");
            if (codeStr == null || codeStr.isEmpty()) {
                codeStr = messageFields.getField(message, "CODE");
            }
            MessageCode messageCode = MessageCode.UNKNOWN;
            if (codeStr != null && !codeStr.isEmpty()) {
                try {
                    messageCode = MessageCode.fromCode(Integer.parseInt(codeStr));
                } catch (Exception e) {
                    AppLogger.INSTANCE.severe("dealPosEntry() " + e);
                }
            } else if (text != null && text.contains("NUM AUTO ?")) {
                messageCode = MessageCode.REFERRAL_NUMBER;
            } else if (text != null && text.contains("ENTRER NUMERO DE DOSSIER / RRN")) {
                messageCode = MessageCode.RESERVATION_REFERENCE;
            }

            String timout = messageFields.getField(message, "TIMEOUT");
            if (timout == null) {
                AppLogger.INSTANCE.severe("dealPosEntry() TIMEOUT value is null");
            }

            String auth = messageFields.getField(message, "AUTH_NEEDED");
            boolean auth_needed = false;
            if (auth == null) {
                AppLogger.INSTANCE.severe("dealPosEntry() AUTH_NEEDED value is null");
            } else {
                if ("1".contentEquals(auth)) {
                    auth_needed = true;
                }
            }
            String minlength = messageFields.getField(message, "MIN_LENGTH");
            if (minlength == null) {
                AppLogger.INSTANCE.severe("dealPosEntry() MIN_LENGTH value is null");
            }

            String maxlength = messageFields.getField(message, "MAX_LENGTH");
            if (maxlength == null) {
                AppLogger.INSTANCE.severe("dealPosEntry() MAX_LENGTH value is null");
            }

            // Only these four values are required; a missing AUTH_NEEDED is just logged and leaves
            // auth_needed false.
            if (text != null && timout != null && minlength != null && maxlength != null) {

                // The UI is expected to return "<key text>;<value>", and keyTexts[0] is the key
                // that counts as success.
                String[] keyTexts = new String[2];
                keyTexts[0] = "Valider";
                keyTexts[1] = "Annuler";

                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("ActionType.KEYS_ENTRY : " + text);
                }

                // Response format: "<key text>;<entered value>"
                String response = sendToCallback2(
                        new UIRequest(
                                ActionType.KEYS_ENTRY,
                                text,
                                Long.parseLong(timout),
                                auth_needed,
                                keyTexts,
                                Integer.parseInt(minlength),
                                Integer.parseInt(maxlength),
                                messageCode
                        ));

                if (response != null && !response.isEmpty()) {
                    // "Valider;1234" gives retVal 1 and msg "1234". "Annuler;" gives one element
                    // because split drops trailing empty strings, so retVal 0 and msg null.
                    // "Valider;12;34" keeps only "12".
                    String[] resp = response.split(";");
                    if (resp.length > 0) {
                        if (resp[0].contentEquals(keyTexts[0])) {
                            retVal = 1;
                        }
                    }
                    if (resp.length >= 2) {
                        msg = resp[1];
                    }
                }
            } else {
                AppLogger.INSTANCE.severe("dealPosEntry() Mandatory parameters missing");
            }

        } catch (Exception e) {
            AppLogger.INSTANCE.severe("dealPosEntry() " + e);
        }

        long m = messageFields.createMessage();

        messageFields.setField(m, "MESSAGE_NAME", "EftResponse");
        messageFields.setField(m, "MESSAGE_TYPE", "PosEntry");
        setMessageId(m);

        // Status and value are independent: "Annuler;99" sends status "4" while still including
        // INPUT_TEXT "99".
        messageFields.setField(m, "GLOBAL_STATUS", retVal == 0 ? "4" : "1");
        if (msg != null) {
            messageFields.setField(m, "INPUT_TEXT", msg);
        }

        sendMessage(m);
        messageFields.freeMessage(m);

        AppLogger.INSTANCE.info("dealPosEntry() end");

        return 1;
    }

    /**
     * Sends an interaction message to its handler. It returns 1 for the four known kinds, because
     * each handler's result is overwritten, and -1 for any other kind.
     */
    private int dealInteraction2(long message) {
        AppLogger.INSTANCE.warning("dealInteraction() start");

        int retVal = 0;

        RequestType eTxType = getTransactionType2(message);
        switch (eTxType) {
            case INTERACTION_POSMENU:
                AppLogger.INSTANCE.info("dealInteraction() Pos menu receive");
                retVal = dealPosMenu2(message);
                retVal = 1;
                break;
            case INTERACTION_POSDISPLAY:
                AppLogger.INSTANCE.info("dealInteraction() Pos Display receive");
                retVal = dealPosDisplay2(message);
                retVal = 1;
                break;
            case INTERACTION_POSQUESTION:
                AppLogger.INSTANCE.info("dealInteraction() Pos question receive");
                retVal = dealPosQuestion2(message);
                retVal = 1;
                break;
            case INTERACTION_POSENTRY:
                AppLogger.INSTANCE.info("dealInteraction() Pos entry receive");
                retVal = dealPosEntry2(message);
                retVal = 1;
                break;
            // No EftResponse is built here for an unrecognised kind; the -1 is the only sign of
            // it.
            default:
                AppLogger.INSTANCE.severe("dealInteraction() Message type unknow");
                retVal = -1;
                break;
        }

        AppLogger.INSTANCE.info("dealInteraction() end");
        return retVal;
    }

    @Override
    public final void processRequests() {
    }

    @Override
    public synchronized void abort() {
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("[AllPosClient] - abort()");
        }
        startIfNotRunning2();
        // A non-empty queue is only logged, and the new request is still appended behind the
        // existing ones.
        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - abort() there is already a request in the list!!!");
        }
        pendingRequests.add(new BareSylavexRequest());
        notify();
    }

    @Override
    public synchronized void fetchLocalTransactionList() {
        AppLogger.INSTANCE.info("[AllPosClient] - fetchLocalTransactionList()");
        startIfNotRunning2();
        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - fetchLocalTransactionList() there is already a request in the list!!!");
        }
        // The request object queued for this call is a ReversalSylavexRequest.
        pendingRequests.add(new ReversalSylavexRequest());
        notify();
    }

    @Override
    public void fetchLocalTransactionListEnded(int nbTransactions) {
        // This is not synchronized and forwards the count straight to callback.
        callback.fetchLocalTransactionListEnded(nbTransactions);
    }

    @Override
    public synchronized void getTerminalInformation() {
        AppLogger.INSTANCE.info("[AllPosClient] - getTerminalInformation()");
        startIfNotRunning2();
        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - getTerminalInformation() there is already a request in the list!!!");
        }
        // A StatusSylavexRequest is queued, and its result returns through
        // getTerminalInformationEnded.
        pendingRequests.add(new StatusSylavexRequest());
        notify();
    }

    @Override
    public void getTerminalInformationEnded(TerminalInformation terminalInformation) {
        callback.getTerminalInformationEnded(terminalInformation);
    }

    @Override
    public String getVersion() {
        AppLogger.INSTANCE.info("[AllPosClient] - getVersion()");

        return applicationVersion + revisionSuffix;
    }

    /**
     * Only makes sure the client has started; it queues nothing.
     */
    public synchronized void init() {
        AppLogger.INSTANCE.info("[AllPosClient] - init()");
        startIfNotRunning2();
    }

    @Override
    public void interrupt() {
        AppLogger.INSTANCE.info("[AllPosClient] - interrupt()");
        shutdown();
        if (busy) {
            busy = false;
            try {
                clientThread.join(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            clientThread.interrupt();
        }
    }

    @Override
    public synchronized void login(LoginRequest loginRequest) {
        AppLogger.INSTANCE.info("[AllPosClient] - login()");
        if (loginRequest != null) {
            AppLogger.INSTANCE.info(loginRequest.toString());
        }
        startIfNotRunning2();
        if (!pendingRequests.isEmpty()) {
            AppLogger.INSTANCE.severe("[AllPosClient] - login() there is already a request in the list!!!");
        }
        // The request is queued as given; whatever takes it from pendingRequests decides how it is
        // handled.
        pendingRequests.add(loginRequest);
        notify();
    }

    @Override
    public void loginEnded(LoginResponse loginResponse) {
        callback.loginEnded(loginResponse);
    }

    @Override
    public synchronized void logoff() {
        AppLogger.INSTANCE.info("[AllPosClient] - logoff()");
        messageFields.close();
        nepLibInitialized = false;
    }

    @Override
    public String postUIRequest(UIRequest uiRequest) {

        LoginRequest loginRequest = this.currentLoginRequest;
        if (loginRequest != null && loginRequest.silentPrompts) {
            AppLogger.INSTANCE.info("postUIRequest() Silent mode -> request ignored");
            return null;
        }

        return callback.postUIRequest(uiRequest);
    }

}
