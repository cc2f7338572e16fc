/*
 * Runs the cashier and customer steps shared by concrete transaction flows, and the exchange with
 * the payment server, while subclasses supply the main steps (execute, validate, authorize,
 * complete, release) and the card data. The constructor prepares the shared TransactionContext.
 * Each protected dialog helper then posts UIRequests through the callback, reads the answer,
 * writes the outcome back into the context (status, flags, amount state or authorization number)
 * and returns an int code to the calling subclass. callWebMethod2 adds capability and serial TLVs
 * to an XPDE request, sends it through the NepwebClient, and answers server-driven menus, key
 * entries and text displays by resending the same request until a non-interactive response
 * arrives. Static helpers split hex tag strings by BER-TLV rules and deflate or inflate byte
 * arrays.
 */
package com.sylavex;

import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.Currency;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.nepsa.xml.simplexml.xpde.RequestBody;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResponseBody;
import com.sylavex.common.nepsa.xml.simplexml.xpde.ResultEnumeration;
import com.sylavex.common.nepsa.xml.simplexml.xpde.Status;
import com.sylavex.common.nepsa.xml.simplexml.xpde.TransactionData;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDERequest;
import com.sylavex.common.nepsa.xml.simplexml.xpde.XPDEResponse;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.zip.DataFormatException;
import java.util.zip.Deflater;
import java.util.zip.Inflater;

/**
 * The helpers share one result convention: 1 means continue or accepted, 0 means declined, refused
 * or timed out, -1 means missing input data or an unrecognized answer, and 16 means the "..."
 * change option was picked. Outcomes are written into the shared context in place, so the order in
 * which a subclass calls the helpers decides which flags and status survive.
 */
public abstract class TransactionFlow {

    private boolean busy;
    protected UICallback uiCallback;
    /** The same callback, under the name TransactionManual uses. */
    protected UICallback callback;
    /**
     * Per-transaction state shared with the caller; the constructor and the dialog helpers change
     * it in place, so a subclass sees their effects as soon as they return.
     */
    protected TransactionContext context;
    /**
     * Supplies terminal parameters such as CLI_AVT, the terminal TVR, the serial numbers, and the
     * cancellation state polled during server interactions.
     */
    protected ConfigProvider terminal;
    protected NepwebClient service;
    /**
     * Given a back-reference to this flow through its session field by the full constructor, when
     * it is not null.
     */
    private PaymentController listener;
    /**
     * Set to 1 by the full constructor and to 0 by abort; the no-argument constructor leaves it at
     * 0.
     */
    private int state;

    /**
     * Leaves every field null or zero, while the helpers below dereference context, uiCallback,
     * terminal and service, so those must be set before any helper runs.
     */
    public TransactionFlow() {
    }

    /**
     * Readies the context for a fresh run. It copies forceOnline into a flag, resolves the
     * amount-confirmation state, clears results left by an earlier run and, for a cancellation or
     * refund with STAN entry enabled, blocks on the callback to ask the cashier for a STAN.
     */
    public TransactionFlow(UICallback uiCallback, TransactionContext context, ConfigProvider terminal, NepwebClient service, PaymentController listener) {
        this.uiCallback = uiCallback;
        // Both field names point at one callback object, so code using either name reaches the
        // same UI.
        this.callback = uiCallback;
        this.context = context;
        this.terminal = terminal;
        this.service = service;
        this.listener = listener;
        state = 1;

        if (context.forceOnline) {
            context.getFlags().setFlag(TransactionFlag.FORCED_ONLINE_MERCHANT);
        }

        // With confirmation disabled the state is forced to NONE, whatever it was. With it
        // enabled, TO_CONFIRM advances to CONFIRMING and any other state is left as it is.
        if (!service.appContext.amountConfirmationEnabled) {
            context.amountState = AmountState.NONE;
        } else if (context.amountState == AmountState.TO_CONFIRM) {
            context.amountState = AmountState.CONFIRMING;
        }
        // This check runs after the transition above, so a context that arrived as TO_CONFIRM also
        // ends with status -1. With confirmation disabled the state is NONE here, and status is
        // left untouched.
        if (context.amountState == AmountState.CONFIRMING) {
            context.status = -1;
        }


        // The list is cleared in place rather than replaced, so any other holder of it also sees
        // it empty; callWebMethod2 later appends 108 to this same list when a send fails.
        if (context.getExtendedResults() != null) {
            context.getExtendedResults().clear();
        }
        if (this.listener != null) {
            this.listener.session = this;
        }
        // Resetting both values keeps a response or result from an earlier run on the same context
        // from being read back as belonging to this one.
        context.lastResponse = null;
        context.lastResult = null;
        // When this condition is false, context.stan keeps whatever value it already held.
        if ((context.transactionType == PaymentPhase.CANCELLATION || context.transactionType == PaymentPhase.REFUND) && service.appContext.stanEntryEnabled) {
            String keyEntry = uiCallback.postUIRequest(new UIRequest(ActionType.KEYS_ENTRY, "STAN ?", 30000L, false, UiDialogs.validateOrCancel, MessageCode.STAN_KEY_ENTRY));
            if (keyEntry == null || keyEntry.isEmpty()) {
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("STAN key entry: is null or empty");
                }
            } else {
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("STAN key entry: " + keyEntry);
                }
                // The answer is read as "button;text". For example, "VALIDER;004512" splits into
                // two parts and sets stan to "004512". "VALIDER" alone, or any other first part,
                // leaves stan unchanged, and the button match ignores case.
                String[] result = keyEntry.split(";");
                if (result.length > 1 && result[0].equalsIgnoreCase("VALIDER")) {
                    context.stan = result[1];
                }
            }
        }
    }

    /**
     * Splits a string of concatenated hex tag identifiers into single tags by the BER-TLV tag
     * rule, then parses each piece as hexadecimal. A malformed tag ends the scan quietly, keeping
     * the tags found before it.
     */
    private static String parseTagList(ConfigProvider config, String tags) {
        TlvList tlvList = new TlvList();
        List<String> tagList = new ArrayList<>();
        int index = 0;
        while (index < tags.length()) {
            // length in hex characters of the tag starting at index, 0 or -1 if none can be read
            int tagLength;
            if (tags != null) {
                // Tag length rule: if the first byte has its low five bits all set, more bytes
                // follow, and each later byte with its top bit set announces another one, up to
                // four bytes. "5A" gives 0x5A & 0x1F = 0x1A, so 2 chars; "9F02" gives 0x1F then
                // 0x02 with the top bit clear, so 4; "DF8101" gives 0x1F, 0x81 (top bit set), then
                // 0x01, so 6.
                int secondIndex = index + 2;
                if (tags.length() < secondIndex) {
                    // Fewer than two characters left gives 0, which ends the loop, so a trailing
                    // odd hex digit is dropped.
                    tagLength = 0;
                } else {
                    byte[] tagByte = new byte[1];
                    if (CodecUtil.hexToBytes(tagByte, 0, tags, index, 1) == 1) {
                        if ((tagByte[0] & 0x1f) != 31) {
                            tagLength = 2;
                        } else {
                            int thirdIndex = secondIndex + 2;
                            if (tags.length() >= thirdIndex && CodecUtil.hexToBytes(tagByte, 0, tags, secondIndex, 1) == 1) {
                                if ((tagByte[0] & 0x80) != 128) {
                                    tagLength = 4;
                                } else {
                                    int fourthIndex = thirdIndex + 2;
                                    if (tags.length() >= fourthIndex && CodecUtil.hexToBytes(tagByte, 0, tags, thirdIndex, 1) == 1) {
                                        if ((tagByte[0] & 0x80) != 128) {
                                            tagLength = 6;
                                        } else if (tags.length() >= fourthIndex + 2 && CodecUtil.hexToBytes(tagByte, 0, tags, fourthIndex, 1) == 1
                                                && (tagByte[0] & 0x80) != 128) {
                                            tagLength = 8;
                                        } else {
                                            // A fourth byte that still has its top bit set gives
                                            // -1, so a tag longer than four bytes stops the split
                                            // at that point.
                                            tagLength = -1;
                                        }
                                    } else {
                                        tagLength = -1;
                                    }
                                }
                            } else {
                                tagLength = -1;
                            }
                        }
                    } else {
                        tagLength = -1;
                    }
                }
            } else {
                tagLength = -1;
            }
            // Both 0 and -1 end the scan; the tags collected before the bad position are still
            // kept.
            if (tagLength <= 0) {
                break;
            }
            int end = index + tagLength;
            tagList.add(tags.substring(index, end));
            // After a one-byte tag, a following "00" pair is skipped. "5A009F02" yields "5A",
            // resumes at index 4 and yields "9F02". Multi-byte tags get no such skip.
            if (tagLength == 2) {
                index = end + 2;
                // index is end + 2 here, so length >= index guarantees that both charAt calls are
                // in range; otherwise the code falls through and index is reset to end.
                if (tags.length() >= index && tags.charAt(end) == '0' && tags.charAt(end + 1) == '0') {
                    continue;
                }
            }
            index = end;
        }
        // Each piece is parsed only to check that it is valid hex that fits in a long (at most 8
        // digits here); the parsed values are discarded, and a bad piece throws
        // NumberFormatException.
        for (String tag : tagList) {
            Long.parseLong(tag, 16);
        }
        return tlvList.toString();
    }

    /**
     * Writes the cashier's reply to a server interaction into the appTags of the request's first
     * TransactionData, so the same request can be resent. It copies the existing TLVs, drops an
     * earlier interaction container (tag -2064032) that carries the same id, and appends a new
     * container with the id, the result and, when given, the answer text. data.appTags is assigned
     * only at the end, so an exception leaves the request as it was and is only logged.
     */
    private static void addInteractionResponseToRequest(XPDERequest request, long interactionId, long interactionResult, String answer) {
        if (request == null) {
            return;
        }
        try {
            RequestBody requestBody = request.requestBody;
            if (requestBody == null) {
                return;
            }
            List<TransactionData> transactionDataList = requestBody.transactionDataList;
            if (transactionDataList != null && !transactionDataList.isEmpty()) {
                TransactionData data = transactionDataList.get(0);
                if (data == null) {
                    return;
                }
                String appTags = data.appTags;
                TlvList tags = new TlvList(appTags == null ? "" : appTags);
                TlvList newTags = new TlvList();
                // a previous response to the same interaction is replaced
                for (Tlv tlv : tags) {
                    // Only containers whose inner id tag equals interactionId are dropped;
                    // containers for other ids and all other tags are copied in their original
                    // order.
                    if (tlv.tag == -2064032) {
                        Tlv idTag = new TlvList(tlv.value).find(-538803871);
                        if (idTag != null && TlvList.toInt(idTag.value) == interactionId) {
                            continue;
                        }
                    }
                    newTags.add(tlv);
                }
                TlvList responseTags = new TlvList();
                // callWebMethod2 passes result 1 with a non-empty answer and 0 with a null or
                // empty one; for DISPLAY_TEXT it passes 1 with no answer, so no text TLV is
                // written.
                responseTags.add(-538803871, interactionId);
                responseTags.add(-538803865, interactionResult);
                if (answer != null) {
                    responseTags.addText(-538738331, answer);
                }
                // The new container is added after the copied tags, so the latest reply is always
                // the last TLV in appTags.
                newTags.add(-2064032, responseTags);
                data.appTags = newTags.toString();
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("addInteractionResponseToRequest() " + e);
        }
    }

    /**
     * Deflates at the maximum level 9 into a stream presized to the input length, draining 1024
     * bytes per step. finish() must come before the loop, or finished() would never become true
     * and the loop would not end. Returns null only if closing the stream throws.
     */
    public static byte[] compress(byte[] data) {
        Deflater deflater = new Deflater();
        deflater.setLevel(9);
        deflater.setInput(data);
        deflater.finish();
        ByteArrayOutputStream stream = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            stream.write(buffer, 0, deflater.deflate(buffer));
        }
        try {
            stream.close();
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("compress() " + e.getMessage());
            return null;
        }
        return stream.toByteArray();
    }

    // appends only the first element of the second array
    @SuppressWarnings("unchecked")
    private static <T> T[] appendArray(T[] array, T[] extra) {
        int length = array.length;
        // The new array keeps the runtime component type of the first array, which makes the
        // unchecked cast back to T[] hold: {"OUI","NON"} plus {"..."} gives {"OUI","NON","..."}.
        // An empty second array makes the second arraycopy throw.
        Object[] result = (Object[]) Array.newInstance(array.getClass().getComponentType(), length + 1);
        System.arraycopy(array, 0, result, 0, length);
        System.arraycopy(extra, 0, result, length, 1);
        return (T[]) result;
    }

    /**
     * Uses the same BER-TLV split as parseTagList but returns the tag strings themselves without
     * hex parsing: "5A009F02" gives ["5A","9F02"], and an empty string gives an empty list.
     */
    private static List<String> splitTags(String tags) {
        List<String> tagList = new ArrayList<>();
        int index = 0;
        // Each pass takes one tag. For "DF810157" the first pass takes "DF8101", because 0x81 has
        // its top bit set and 0x01 does not; the second takes "57", and since no "00" follows it,
        // index lands on 8 and the loop ends.
        while (index < tags.length()) {
            // length in hex characters of the tag starting at index, 0 or -1 if none can be read
            int tagLength;
            if (tags != null) {
                int secondIndex = index + 2;
                if (tags.length() < secondIndex) {
                    tagLength = 0;
                } else {
                    byte[] tagByte = new byte[1];
                    if (CodecUtil.hexToBytes(tagByte, 0, tags, index, 1) == 1) {
                        if ((tagByte[0] & 0x1f) != 31) {
                            tagLength = 2;
                        } else {
                            int thirdIndex = secondIndex + 2;
                            if (tags.length() >= thirdIndex && CodecUtil.hexToBytes(tagByte, 0, tags, secondIndex, 1) == 1) {
                                if ((tagByte[0] & 0x80) != 128) {
                                    tagLength = 4;
                                } else {
                                    int fourthIndex = thirdIndex + 2;
                                    if (tags.length() >= fourthIndex && CodecUtil.hexToBytes(tagByte, 0, tags, thirdIndex, 1) == 1) {
                                        if ((tagByte[0] & 0x80) != 128) {
                                            tagLength = 6;
                                        } else if (tags.length() >= fourthIndex + 2 && CodecUtil.hexToBytes(tagByte, 0, tags, fourthIndex, 1) == 1
                                                && (tagByte[0] & 0x80) != 128) {
                                            tagLength = 8;
                                        } else {
                                            tagLength = -1;
                                        }
                                    } else {
                                        tagLength = -1;
                                    }
                                }
                            } else {
                                tagLength = -1;
                            }
                        }
                    } else {
                        tagLength = -1;
                    }
                }
            } else {
                tagLength = -1;
            }
            if (tagLength <= 0) {
                break;
            }
            int end = index + tagLength;
            tagList.add(tags.substring(index, end));
            if (tagLength == 2) {
                index = end + 2;
                if (tags.length() >= index && tags.charAt(end) == '0' && tags.charAt(end + 1) == '0') {
                    continue;
                }
            }
            index = end;
        }
        return tagList;
    }

    /**
     * Appends a capability TLV (tag -538803873), built from the menu, key-entry and display-text
     * bits, to the first TransactionData's appTags. A null appTags counts as empty. A null
     * request, body or first entry, or an empty data list, leaves the request unchanged.
     */
    private static void addClientCapabilitiesToRequest(XPDERequest request) {
        if (request == null) {
            return;
        }
        try {
            RequestBody requestBody = request.requestBody;
            if (requestBody == null) {
                return;
            }
            List<TransactionData> transactionDataList = requestBody.transactionDataList;
            if (transactionDataList != null && !transactionDataList.isEmpty()) {
                TransactionData data = transactionDataList.get(0);
                if (data == null) {
                    return;
                }
                String appTags = data.appTags;
                if (appTags == null) {
                    appTags = "";
                } else if (new TlvList(appTags).find(-538803873) != null) {
                    return;
                }
                TlvList tags = new TlvList();
                // These bits correspond to the three interaction types callWebMethod2 can answer:
                // MENU, KEY_ENTRY and DISPLAY_TEXT.
                TagMaskBuilder capabilities = new TagMaskBuilder().add(Capability.MENU_CAPABLE.bit);
                capabilities.add(Capability.KEY_ENTRY_CAPABLE.bit);
                capabilities.add(Capability.DISPLAY_TEXT_CAPABLE.bit);
                tags.add(-538803873, capabilities.mask);
                data.appTags = appTags + tags.toString();
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("addClientCapabilitiesToRequest() " + e);
        }
    }

    /**
     * Inflates in 1024-byte steps until the end of the compressed stream is reached. Corrupt data
     * throws DataFormatException, which is logged and turned into a null result.
     */
    public static byte[] deCompressAsArray(byte[] data) {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream stream = new ByteArrayOutputStream(data.length);
        byte[] buffer = new byte[1024];
        try {
            while (!inflater.finished()) {
                int count = inflater.inflate(buffer);
                // Inflater returns 0 when it needs more input or a preset dictionary; stopping
                // here makes truncated data return what was inflated so far instead of looping
                // forever.
                if (count == 0) {
                    break;
                }
                stream.write(buffer, 0, count);
            }
        } catch (DataFormatException e) {
            AppLogger.INSTANCE.severe("deCompressAsArray() " + e.getMessage());
            return null;
        }
        try {
            stream.close();
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("deCompressAsArray() " + e.getMessage());
            return null;
        }
        return stream.toByteArray();
    }

    /**
     * Decodes with the platform default charset, so non-ASCII bytes can turn into different text
     * on different platforms.
     */
    private static String deCompressAsString(byte[] data) {
        return new String(deCompressAsArray(data));
    }

    /**
     * Appends a container TLV (tag 16769880) holding the terminal serial number and the device
     * serial number as text TLVs. As with the capability step, it returns early when the container
     * is already present, so resending the request does not add it twice.
     */
    private void addTerminalSerialNumberToRequest(XPDERequest request) {
        if (request == null) {
            return;
        }
        try {
            RequestBody requestBody = request.requestBody;
            if (requestBody == null) {
                return;
            }
            List<TransactionData> transactionDataList = requestBody.transactionDataList;
            if (transactionDataList != null && !transactionDataList.isEmpty()) {
                TransactionData data = transactionDataList.get(0);
                if (data == null) {
                    return;
                }
                String appTags = data.appTags;
                if (appTags == null) {
                    appTags = "";
                } else if (new TlvList(appTags).find(16769880) != null) {
                    return;
                }
                TlvList tags = new TlvList();
                TlvList serialTags = new TlvList();
                String serialNumber = terminal.getTerminalSerialNumber();
                // Each serial is added only when present, so either one can be missing from the
                // container; when both are empty, the container is still appended but holds
                // nothing.
                if (serialNumber != null && !serialNumber.isEmpty()) {
                    serialTags.addText(14672736, terminal.getTerminalSerialNumber());
                }
                if (!terminal.getDeviceSerialNumber().isEmpty()) {
                    serialTags.addText(14672729, terminal.getDeviceSerialNumber());
                }
                tags.addHex(16769880, serialTags.toString());
                data.appTags = appTags + tags.toString();
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("addTerminalSerialNumberToRequest() " + e);
        }
    }

    /**
     * Returns 1 when online authorization is required and 0 otherwise. It requires authorization
     * when a set TVR bit is also set in the RPO mask, when a context flag also appears in the
     * extended RPO flags, or when the RPO mask, the flag set or the extended RPO flags are missing
     * or malformed, so missing data leads to requiring authorization.
     */
    private int onIsAuthMandatory() {
        boolean result;
        int tvrLength = 5;
        byte[] tvr = context.tvr;
        byte[] tvrIssuer = terminal.getTerminalTvr();
        byte[] authMandatoryTvr = new byte[tvrLength];
        // The 5-byte working copy takes the context TVR byte by byte; a null or shorter TVR leaves
        // the missing bytes at zero, and a zero byte can never match an RPO bit.
        for (int index = 0; index < tvrLength; index++) {
            if (tvr != null) {
                if (tvr.length > index) {
                    authMandatoryTvr[index] |= tvr[index];
                }
            }
            if (index < 0) {
                authMandatoryTvr[index] |= tvrIssuer[index];
            }
        }
        byte[] tvrRPO = context.tvrRpo;
        // The RPO mask must be exactly 5 bytes long; a 4- or 6-byte mask is treated like a missing
        // one and gives 1.
        if (tvrRPO == null || tvrRPO.length != tvrLength) {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("isAuthMandatory(): bad tvrRPO");
            }
            result = true;
        } else {
            FlagSet flags = context.getFlags();
            if (flags == null) {
                if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                    AppLogger.INSTANCE.severe("isAuthMandatory(): bad extendedTVR");
                }
                result = true;
            } else {
                FlagSet flagsRPO = context.extendedTvrRpo;
                if (flagsRPO == null) {
                    if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                        AppLogger.INSTANCE.severe("isAuthMandatory(): bad extendedTVRRPO");
                    }
                    result = true;
                } else {
                    result = false;
                    // Example: TVR byte 2 = 0x04 and RPO byte 2 = 0x0C give 0x04 & 0x0C = 0x04,
                    // which is non-zero, so the result is 1 and the scan stops at octet 2.
                    for (int index = 0; index < tvrLength; index++) {
                        if ((authMandatoryTvr[index] & tvrRPO[index]) != 0) {
                            result = true;
                            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                                AppLogger.INSTANCE.info("isAuthMandatory(): RPO found: TVR EQUAL tvrRPO at octet:" + index);
                            }
                            break;
                        }
                    }
                    if (!result) {
                        // Flags are compared only when no TVR byte matched; the first flag shared
                        // with the extended RPO set is enough.
                        for (TransactionFlag flag : flags) {
                            if (flagsRPO.hasFlag(flag)) {
                                result = true;
                                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                                    AppLogger.INSTANCE.info("isAuthMandatory(): RPO found:" + flag);
                                }
                                break;
                            }
                        }
                    }
                    if (!result){
                        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                            AppLogger.INSTANCE.info("isAuthMandatory(): RPO not found");
                        }
                    }

                }
            }
        }

        return result ? 1 : 0;
    }

    private static int defaultResult() {
        return 1;
    }

    /**
     * Asks the merchant whether to cancel, showing a masked card number and the amount. Returns 1
     * only for the first label "OUI"; any other answer, an empty one or a timeout (null) gives 0.
     */
    private int onReversalConfirmation() {
        String sTitle = "";
        int ret;

        sTitle = sTitle + "Choix commerçant" + '\n';
        sTitle = sTitle + "ANNULATION ?";
        sTitle = sTitle + "\n";
        try {
            String cardNumber = getCardNumber();
            // Masking keeps the last four characters and pads on the left with '#' back to the
            // original length, so "1234567890" becomes "######7890". A number of four characters
            // or fewer is left off the text entirely.
            if (cardNumber != null && cardNumber.length() > 4) {
                String sCardNumber = cardNumber.substring(cardNumber.length() - 4);
                while (sCardNumber.length() < cardNumber.length()) {
                    sCardNumber = "#" + sCardNumber;
                }
                sTitle = sTitle + sCardNumber;
            }
            sTitle = sTitle + "\n";
            sTitle = sTitle + context.amountLabel + " " + context.currencyCode;
            sTitle = sTitle + "\n";
        } catch (Exception ex) {
            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                AppLogger.INSTANCE.info("reversalConfirmation() " + ex);
            }
        }
        String[] mLabels = new String[]{"OUI", "NON"};
        UIRequest uiRequest = new UIRequest(ActionType.QUESTION, sTitle, 30000L, true, mLabels, MessageCode.REVERSAL_QUESTION);
        String response = uiCallback.postUIRequest(uiRequest);
        if (response != null && !response.isEmpty()) {
            if (response.contentEquals(mLabels[0])) {
                ret = 1;
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("reversalConfirmation() Reversal confirmed");
                }
            } else {
                ret = 0;
                if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
                    AppLogger.INSTANCE.warning("reversalConfirmation() Reversal not confirmed");
                }
            }
        } else {
            ret = 0;
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
                AppLogger.INSTANCE.warning("reversalConfirmation() Timeout");
            }
        }

        return ret;
    }

    private static void doNothing() {
    }

    /**
     * Maps the context language to a localized yes/no pair with "yes" first, because callers
     * compare the answer with element 0. French and any language not listed fall back to OUI/NON.
     */
    private String[] getYesNoAnswers() {
        if (context.language != ErrorCodes.FRENCH) {
            if (context.language == ErrorCodes.ENGLISH) {
                return new String[]{"YES", "NO"};
            } else if (context.language == ErrorCodes.GERMAN) {
                return new String[]{"JA", "NEIN"};
            } else if (context.language == ErrorCodes.SPANISH || context.language == ErrorCodes.ITALIAN) {
                return new String[]{"SI", "NO"};
            } else if (context.language == ErrorCodes.DUTCH) {
                return new String[]{"JA", "NEEN"};
            }
        }
        return new String[]{"OUI", "NON"};
    }

    public abstract int execute();

    /**
     * Sets state to 0 and returns 0. reason is ignored, and neither the context nor the UI is
     * touched.
     */
    public int abort(int reason) {
        state = 0;
        return 0;
    }

    /**
     * Sends a request. While the server answers with an intermediate status that carries extended
     * result 100 and an interaction container, it runs the requested dialog, records the reply in
     * the request and resends the same request by calling itself. Any other response is returned
     * as it is, including null, an unknown interaction type, a missing type or a cancellation. Any
     * exception adds 108 to the extended results and is rethrown.
     */
    protected XPDEResponse callWebMethod2(XPDERequest request) throws Exception {
        try {
            addClientCapabilitiesToRequest(request);
            addTerminalSerialNumberToRequest(request);
            // Both enrichment steps run before every send, but each returns early once its tag is
            // present, so only the first send is changed by them.
            XPDEResponse response = service.send(request);
            if (response == null) {
                return null;
            }
            ResponseBody responseBody = response.responseBody;
            if (responseBody == null) {
                return response;
            }
            Status globalStatus = responseBody.globalStatus;
            if (globalStatus == null) {
                return response;
            }
            String result = globalStatus.result;
            // Any result other than INTERMEDIATE ends the exchange here, and the final answer
            // reaches the caller unchanged.
            if (result == null || !result.contentEquals(ResultEnumeration.INTERMEDIATE.value)) {
                return response;
            }
            // an intermediate result with extended result 100 carries an interaction with the cashier
            if (!globalStatus.extendedResultList.contains(Integer.toString(100))) {
                return response;
            }
            // Only the first TransactionData is read, which is the same entry
            // addInteractionResponseToRequest writes the reply into.
            TransactionData data = responseBody.transactionDataList.get(0);
            if (data == null) {
                return response;
            }
            String appTags = data.appTags;
            if (appTags == null || appTags.isEmpty()) {
                return response;
            }
            Tlv interaction = new TlvList(appTags).find(-2064032);
            if (interaction == null) {
                return response;
            }
            // A cancellation seen at this point returns the intermediate response without
            // answering the interaction.
            if (terminal.isCancelled()) {
                return response;
            }
            List<String> choices = new ArrayList<>();
            long interactionId = 0L;
            String interactionType = null;
            String message = null;
            long timeout = 0L;
            // The inner TLVs fill the id, timeout, type and message in any order, and each choice
            // tag adds one label; a repeated scalar tag overwrites the earlier value. Three tags
            // are accepted and ignored, and unknown tags are logged and skipped.
            for (Tlv tlv : new TlvList(interaction.value)) {
                switch (tlv.tag) {
                    case -538869402:
                    case -538803864:
                    case -538803863:
                        break;
                    case -538803871:
                        interactionId = TlvList.toInt(tlv.value);
                        break;
                    case -538803869:
                        timeout = TlvList.toInt(tlv.value);
                        break;
                    case -538738334:
                        interactionType = new String(tlv.value);
                        break;
                    case -538738332:
                        message = new String(tlv.value);
                        break;
                    case -538738331:
                        choices.add(new String(tlv.value));
                        break;
                    default:
                        AppLogger.INSTANCE.severe("callWebMethod() not handled" + Integer.toHexString(tlv.tag));
                        break;
                }
            }
            // The type is the only field that must be present: a missing id or timeout stays 0,
            // and a missing message stays null.
            if (interactionType == null) {
                AppLogger.INSTANCE.severe("callWebMethod() mandatory TLV.INTERACTION_TYPE missing");
                return response;
            }
            // An unknown type string falls to the default branch and returns the response without
            // a reply.
            switch (interactionType) {
                case "MENU": {
                    String[] labels = choices.toArray(new String[0]);
                    String answer = uiCallback.postUIRequest(new UIRequest(ActionType.MENU, message, timeout, false, labels, MessageCode.UNKNOWN));
                    // The result is 1 for a non-empty answer and 0 for a timeout or an empty
                    // answer; then the updated request goes back to the server through the same
                    // method.
                    addInteractionResponseToRequest(request, interactionId, answer != null && !answer.isEmpty() ? 1 : 0, answer);
                    return callWebMethod2(request);
                }
                case "KEY_ENTRY": {
                    String[] labels = choices.toArray(new String[0]);
                    String answer = uiCallback.postUIRequest(new UIRequest(ActionType.KEYS_ENTRY, message, timeout, false, labels, MessageCode.UNKNOWN));
                    addInteractionResponseToRequest(request, interactionId, answer != null && !answer.isEmpty() ? 1 : 0, answer);
                    return callWebMethod2(request);
                }
                case "DISPLAY_TEXT": {
                    // The message is shown, and the method then waits until CodecUtil.isTimedOut
                    // reports that the server-given timeout has passed, checking for cancellation
                    // every 10 between checks.
                    uiCallback.postUIRequest(new UIRequest(ActionType.MESSAGE, message, 0L, MessageCode.UNKNOWN));
                    long startTime = System.currentTimeMillis();
                    while (!CodecUtil.isTimedOut(startTime, timeout) && !terminal.isCancelled()) {
                        CodecUtil.sleep(10);
                    }
                    // A cancellation during the wait returns the intermediate response without
                    // sending the acknowledgement.
                    if (terminal.isCancelled()) {
                        return response;
                    }
                    // The acknowledgement carries result 1 and no answer text.
                    addInteractionResponseToRequest(request, interactionId, 1L, null);
                    return callWebMethod2(request);
                }
                default:
                    return response;
            }
        } catch (Exception e) {
            AppLogger.INSTANCE.severe("callWebMethod() " + e);
            context.getExtendedResults().add(108);
            throw e;
        }
    }

    /**
     * A copy of the split-and-check routine in parseTagList that subclasses can call. A tag whose
     * length cannot be read ends the scan, and only the final hex parse can throw
     * NumberFormatException.
     */
    protected String buildTagList(String tags) {
        TlvList tlvList = new TlvList();
        List<String> tagList = new ArrayList<>();
        int index = 0;
        while (index < tags.length()) {
            // length in hex characters of the tag starting at index, 0 or -1 if none can be read
            int tagLength;
            if (tags != null) {
                int secondIndex = index + 2;
                if (tags.length() < secondIndex) {
                    tagLength = 0;
                } else {
                    byte[] tagByte = new byte[1];
                    if (CodecUtil.hexToBytes(tagByte, 0, tags, index, 1) == 1) {
                        if ((tagByte[0] & 0x1f) != 31) {
                            tagLength = 2;
                        } else {
                            int thirdIndex = secondIndex + 2;
                            if (tags.length() >= thirdIndex && CodecUtil.hexToBytes(tagByte, 0, tags, secondIndex, 1) == 1) {
                                if ((tagByte[0] & 0x80) != 128) {
                                    tagLength = 4;
                                } else {
                                    int fourthIndex = thirdIndex + 2;
                                    if (tags.length() >= fourthIndex && CodecUtil.hexToBytes(tagByte, 0, tags, thirdIndex, 1) == 1) {
                                        if ((tagByte[0] & 0x80) != 128) {
                                            tagLength = 6;
                                        } else if (tags.length() >= fourthIndex + 2 && CodecUtil.hexToBytes(tagByte, 0, tags, fourthIndex, 1) == 1
                                                && (tagByte[0] & 0x80) != 128) {
                                            tagLength = 8;
                                        } else {
                                            tagLength = -1;
                                        }
                                    } else {
                                        tagLength = -1;
                                    }
                                }
                            } else {
                                tagLength = -1;
                            }
                        }
                    } else {
                        tagLength = -1;
                    }
                }
            } else {
                tagLength = -1;
            }
            if (tagLength <= 0) {
                break;
            }
            // For "9F0257" the first pass takes "9F02" (end 4) and moves index to 4; the next pass
            // takes "57", a one-byte tag, and the loop ends because no "00" pair follows it.
            int end = index + tagLength;
            tagList.add(tags.substring(index, end));
            if (tagLength == 2) {
                index = end + 2;
                if (tags.length() >= index && tags.charAt(end) == '0' && tags.charAt(end + 1) == '0') {
                    continue;
                }
            }
            index = end;
        }
        for (String tag : tagList) {
            Long.parseLong(tag, 16);
        }
        return tlvList.toString();
    }

    public abstract int validate();

    public abstract int authorize();

    public abstract int complete();

    public abstract void release();

    /**
     * Returns 1 when the merchant may force the transaction: the server must allow forcing, and
     * the same TVR/RPO and flag comparison as onIsAuthMandatory, repeated inline, must find no
     * match. Returns 0 otherwise, and missing RPO data counts as a match, so it also gives 0.
     */
    protected int isForcable2() {
        int result;
        if (!context.forcingAllowed) {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.warning("isForcable(): forcing forbidden due to server force flag");
            }
            result = 0;
        } else {
            int tvrLength = 5;
            byte[] tvr = context.tvr;
            byte[] tvrIssuer = terminal.getTerminalTvr();
            byte[] authMandatoryTvr = new byte[tvrLength];
            for (int index = 0; index < tvrLength; index++) {
                if (tvr != null) {
                    if (tvr.length > index) {
                        authMandatoryTvr[index] |= tvr[index];
                    }
                }
                if (index < 0) {
                    authMandatoryTvr[index] |= tvrIssuer[index];
                }
            }
            byte[] tvrRPO = context.tvrRpo;
            int authMandatory;
            if (tvrRPO == null || tvrRPO.length != tvrLength) {
                authMandatory = 1;
                if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                    AppLogger.INSTANCE.severe("isAuthMandatory(): bad tvrRPO");
                }
            } else {
                FlagSet flags = context.getFlags();
                if (flags == null) {
                    authMandatory = 1;
                    if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                        AppLogger.INSTANCE.severe("isAuthMandatory(): bad extendedTVR");
                    }
                } else {
                    FlagSet flagsRPO = context.extendedTvrRpo;
                    if (flagsRPO == null) {
                        authMandatory = 1;
                        if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                            AppLogger.INSTANCE.severe("isAuthMandatory(): bad extendedTVRRPO");
                        }
                    } else {
                        authMandatory = 0;
                        int index;
                        for (index = 0; index < tvrLength; index++) {
                            if ((authMandatoryTvr[index] & tvrRPO[index]) != 0) {
                                authMandatory = 1;
                                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                                    AppLogger.INSTANCE.info("isAuthMandatory(): RPO found: TVR EQUAL tvrRPO at octet:" + index);
                                }
                                break;
                            }
                        }
                        if (authMandatory == 0) {
                            for (TransactionFlag flag : flags) {
                                if (flagsRPO.hasFlag(flag)) {
                                    authMandatory = 1;
                                    if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                                        AppLogger.INSTANCE.info("isAuthMandatory(): RPO found:" + flag);
                                    }
                                    break;
                                }
                            }
                        }
                        if (authMandatory == 0){
                            if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                                AppLogger.INSTANCE.info("isAuthMandatory(): RPO not found");
                            }
                        }

                    }
                }

            }
            // Any reason that makes authorization mandatory forbids forcing; this turns the inline
            // result 1 into a 0 return.
            if (authMandatory == 1) {
                result = 0;
                if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                    AppLogger.INSTANCE.warning("isForcable(): forcing forbidden due to RPO");
                }
            } else {
                if (authMandatory < 0) {
                    result = -1;
                    if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                        AppLogger.INSTANCE.severe("isForcable(): isAuthMandatory failed!!!");
                    }
                } else {
                    if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                        AppLogger.INSTANCE.info("isForcable(): transaction can be forced");
                    }
                    result = 1;
                }
            }
        }

        return result;
    }

    /**
     * After a decline, shows the refusal for two seconds, then asks whether to force, with a
     * 120000 timeout instead of the 30000 used by the shorter prompts. Only "OUI", in any case,
     * returns 1. A timeout or any other answer shows ABANDON, pauses, switches to the please-wait
     * screen and returns 0. The context is not changed.
     */
    protected int manageForcing() {
        if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
            AppLogger.INSTANCE.info("Enter manageForcing");
        }
        uiCallback.postUIRequest(new UIRequest(ActionType.MESSAGE, "PAIEMENT REFUSE", MessageCode.PAYMENT_DECLINED));
        CodecUtil.sleep(2000);
        UIRequest uiRequest = new UIRequest(ActionType.QUESTION, "FORCAGE ?", 120000L, true, new String[]{"OUI", "NON"}, MessageCode.FORCED_TRANSACTION_QUESTION);
        String response = uiCallback.postUIRequest(uiRequest);
        if (response == null || !response.equalsIgnoreCase("OUI")) {
            uiCallback.postUIRequest(new UIRequest(ActionType.MESSAGE, "ABANDON"));
            CodecUtil.sleep(2000);
            UiDialogs.showResultMessageWithDelay(this.uiCallback, "PATIENTEZ", DisplayState.PLEASE_WAIT, context.language, 0);
            return 0;
        }
        return 1;
    }

    /**
     * Lets the merchant choose between an authorization call and forcing before authorization.
     * Returns 0 when the feature is disabled or the call is chosen, 1 after a confirmed forcing
     * and -1 for an unrecognized label. A menu timeout, or declining the forcing confirmation,
     * runs the whole method again by recursion, so it only returns with one of those three
     * results.
     */
    protected int manageManualAuth2() {
        int result;
        if (!context.forcingBeforeAuthorizationAllowed) {
            result = 0;
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.info("manageManualAuth(): forcing before authorization not allowed");
            }
        } else {
            UIRequest uiRequest;
            // isForcable2 is evaluated again on every recursive pass, so each time the menu
            // reflects the current context; the forcing entry appears only when the result is
            // positive.
            int forcable = isForcable2();
            String[] mLabels = new String[]{"APPEL AUTO ?", "FORCAGE ?"};
            String[] appelLabel = new String[]{"APPEL AUTO ?"};
            if (forcable > 0) {
                uiRequest = new UIRequest(ActionType.MENU, "Choix Accepteur", 30000L, false, mLabels, MessageCode.MENU_FORCED_TRANSACTION);
            } else {
                uiRequest = new UIRequest(ActionType.MENU, "Choix Accepteur", 30000L, false, appelLabel, MessageCode.MENU_FORCED_TRANSACTION);
            }
            String response = uiCallback.postUIRequest(uiRequest);
            if (response == null) {
                result = manageManualAuth2();
            } else if (response.equalsIgnoreCase("APPEL AUTO ?")) {
                result = 0;
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("manageManualAuth(): autorization call accepted");
                }
            } else if (!response.equalsIgnoreCase("FORCAGE ?")) {
                result = -1;
            } else {
                uiRequest = new UIRequest(ActionType.QUESTION, "FORCAGE ?", 120000L, true, new String[]{"OUI", "NON"}, MessageCode.FORCED_TRANSACTION_QUESTION);
                response = uiCallback.postUIRequest(uiRequest);
                if (response != null && response.equalsIgnoreCase("OUI")) {
                    result = 1;
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                        AppLogger.INSTANCE.info("manageManualAuth(): forcing before authorization OK");
                    }
                } else {
                    result = manageManualAuth2();
                }
            }
        }

        return result;
    }

    /**
     * Handles a referral or an authorization incident flagged in the context: it asks whether to
     * phone for authorization and then collects the authorization number. Returns 1 with
     * REFERRAL_DONE and authorizationNumber set, and 0 with REFERRAL_REFUSED after a refusal, a
     * timeout or a cancelled entry. Returns 0 without prompting when neither flag is set, and -1
     * when the context has no flag set.
     */
    protected int dealReferral2() {
        int result = -1;
        FlagSet flags;
        String sTitle = "";
        flags = context.getFlags();
        if (flags == null) {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("dealReferral()...");
            }
        } else {
            String value;
            // When both flags are set the referral wins; only the question text differs between
            // the two cases.
            if (flags.hasFlag(TransactionFlag.AUTHORIZATION_REFERRAL)) {
                value = "APPEL PHONIE ?";
            } else if (!flags.hasFlag(TransactionFlag.AUTHORIZATION_INCIDENT)) {
                result = 0;
                return result;
            } else {
                value = "Phonie\n(autorisation) ?";
            }
            UIRequest uiRequest = new UIRequest(ActionType.QUESTION, value, 600000L, true, new String[]{"OUI", "NON"}, MessageCode.REFERRAL_QUESTION);
            String response = uiCallback.postUIRequest(uiRequest);
            // A timeout (null) and "NON" both count as refusal; any other non-null answer leads on
            // to the number entry.
            if (response == null || response.contentEquals("NON")) {
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("dealReferral() The answer is timeout or no");
                }
                uiCallback.postUIRequest(new UIRequest(ActionType.MESSAGE, "ABANDON"));
                CodecUtil.sleep(2000);
                UiDialogs.showResultMessageWithDelay(this.uiCallback, "PATIENTEZ", DisplayState.PLEASE_WAIT, context.language, 0);
                flags.setFlag(TransactionFlag.REFERRAL_REFUSED);
                result = 0;
                return result;
            }
            // The entry prompt stacks optional lines (referral info, card number, account label),
            // each added only when non-null, followed by the request for the number.
            if (context.referralInfo != null) {
                sTitle = sTitle + context.referralInfo + "\n";
            }
            String cardNumber = getCardNumber();
            if (cardNumber != null) {
                sTitle = sTitle + cardNumber + "\n";
            }
            String accountLabel = getAccountLabel();
            if (accountLabel != null) {
                sTitle = sTitle + accountLabel + "\n";
            }
            sTitle = sTitle + "NUM AUTO ?";
            // The loop repeats only after a number of the wrong length. An empty answer, a
            // timeout, or a first part other than VALIDER leaves the loop and marks the referral
            // refused.
            do {
                uiRequest = new UIRequest(ActionType.KEYS_ENTRY, sTitle, 600000L, false, UiDialogs.validateOrCancel, MessageCode.REFERRAL_NUMBER);
                response = uiCallback.postUIRequest(uiRequest);
                if (response == null || response.isEmpty()) {
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                        AppLogger.INSTANCE.info("dealReferral() The answer is timeout or nothing");
                    }
                    break;
                }
                String[] answers = response.split(";");
                if (answers[0].contentEquals("VALIDER")) {
                    String code;
                    if (answers.length > 1) {
                        code = answers[1];
                    } else {
                        code = "";
                    }
                    // Accepted numbers have 4 to 6 characters and are padded with spaces to 6, so
                    // "1234" becomes "1234  "; "123" or "1234567" shows an error and asks again.
                    if (code.length() > 6 || code.length() < 4) {
                        uiCallback.postUIRequest(new UIRequest(ActionType.MESSAGE, "Num\u00e9ro invalide"));
                        CodecUtil.sleep(2000);
                    } else {
                        for (; code.length() < 6; code = code + " ") {

                        }
                        flags.setFlag(TransactionFlag.REFERRAL_DONE);
                        context.authorizationNumber = code;
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("89").append("06").append(CodecUtil.toHex(code.getBytes()));
                        UiDialogs.showResultMessageWithDelay(this.uiCallback, "PATIENTEZ", DisplayState.PLEASE_WAIT, context.language, 0);
                        result = 1;
                        return result;
                    }
                } else {
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                        AppLogger.INSTANCE.info("dealReferral() The keys entry was aborted");
                    }
                    break;
                }
            } while (true);
            flags.setFlag(TransactionFlag.REFERRAL_REFUSED);
            result = 0;
        }
        return result;
    }

    /**
     * Builds a two-line PIN prompt: the amount formatted with the context currency (code, exponent
     * and numeric code), then the ENTER_PIN text in the context language.
     */
    public String getEnterPinMessage() {
        AppContext appContext = service.appContext;
        StringBuilder sMessage = new StringBuilder();
        Currency currency = new Currency(context.currencyCode, context.currencyExponent, context.currencyNumericCode);
        sMessage.append(AmountFormatter.formatAmount(context.amount, currency));
        sMessage.append("\n");
        sMessage.append(DisplayState.ENTER_PIN.getText(context.language));
        return sMessage.toString();
    }

    /**
     * This getter and the two after it look up a fixed text in the context language at each call,
     * so a language change on the context takes effect on the next call.
     */
    public String getIncorrectPinMessage() {
        return DisplayState.INCORRECT_PIN.getText(context.language);
    }

    public String getPinOkMessage() {
        return DisplayState.PIN_OK.getText(context.language);
    }

    public String getCardNotAcceptedMessage() {
        return DisplayState.CARD_NOT_ACCEPTED.getText(context.language);
    }

    public void onStart() {
    }

    /**
     * Confirms a credit or a reversal before it goes ahead. Returns 1 to continue, 16 when the
     * "..." change option is picked, and 0 to stop; in each 0 case the status is set to 1, and a
     * refusal or timeout also clears inProgress.
     */
    protected int reversalRefundConfirmation2() {
        String[] mLabels = new String[]{"OUI", "NON"};
        // The operation code is used as a 1-based index into CASES, so transactionType must be at
        // least 1.
        // Case 4 asks for credit confirmation and case 5 for reversal confirmation, and any other
        // case returns 0 with status 1.
        switch (PaymentPhaseSwitch.CASES[context.transactionType - 1]) {
            case 4:
                String sTitle = "";
                sTitle = sTitle + "Choix client" + '\n';
                sTitle = sTitle + "CREDIT ?";
                sTitle = sTitle + "\n";
                sTitle = sTitle + context.amountLabel + " " + context.currencyCode;
                sTitle = sTitle + "\n";

                // The "..." choice is offered once: the state goes back to NONE right away, so a
                // later call shows only OUI/NON.
                if (context.amountState == AmountState.CHANGE_OFFERED) {
                    context.amountState = AmountState.NONE;
                    mLabels = appendArray(mLabels, new String[]{"..."});
                }
                // The CLI_AVT value is multiplied by 1000 for the timeout: the default "60" gives
                // 60000, and a non-numeric value makes Integer.parseInt throw.
                String timeStr = terminal.getParameter("CLI_AVT", "60");
                UIRequest uiRequest = new UIRequest(ActionType.QUESTION, sTitle, Integer.parseInt(timeStr) * 1000, true, mLabels, MessageCode.CREDIT_QUESTION);
                String response = uiCallback.postUIRequest(uiRequest);
                // The change choice is tested before the yes test, so it returns 16 without
                // marking an abort or changing the status.
                if ("...".equals(response)) {
                    return 16;
                }
                // Any answer other than the first label, a timeout included, aborts: status 1,
                // MERCHANT_ABORT set and inProgress false.
                if (response == null || !response.contentEquals(mLabels[0])) {
                    context.status = 1;
                    context.getFlags().setFlag(TransactionFlag.MERCHANT_ABORT);
                    context.inProgress = false;
                    return 0;
                }
                return 1;
            case 5:
                if (onReversalConfirmation() != 1) {
                    context.status = 1;
                    // MERCHANT_ABORT is not added when the card has already been pulled, so the
                    // CARD_REMOVED set by onCardRemoved stays the only cause recorded.
                    if (!context.getFlags().hasFlag(TransactionFlag.CARD_REMOVED)) {
                        context.getFlags().setFlag(TransactionFlag.MERCHANT_ABORT);
                    }
                    context.inProgress = false;
                    return 0;
                }
                return 1;
            default:
                break;
        }

        if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
            AppLogger.INSTANCE.severe("reversalRefundConfirmation() should not be here");
        }
        context.status = 1;
        return 0;
    }

    public abstract String getCardNumber();

    public abstract String getAccountLabel();

    public TransactionContext getContext() {
        return context;
    }

    /**
     * Asks the customer to confirm the amount with localized yes/no labels, plus "..." when a
     * change is on offer. Returns 1 when confirmation is disabled or the first label is chosen, 16
     * for "...", and 0 for a timeout, an empty answer or a refusal. Unlike the credit prompt, it
     * leaves the context status unchanged.
     */
    protected int dealAmountValidation() {
        if (!service.appContext.amountConfirmationEnabled) {
            return 1;
        }
        String sTitle = context.amountLabel + " " + context.currencyCode;
        sTitle = sTitle + "\n";
        sTitle = sTitle + DisplayState.CONFIRM.getText(context.language);
        String[] mLabels = getYesNoAnswers();
        String timeStr = terminal.getParameter("CLI_AVT", "60");
        UIRequest uiRequest = new UIRequest(ActionType.QUESTION, sTitle, Integer.parseInt(timeStr) * 1000, false, mLabels, MessageCode.AMOUNT_CONFIRMATION_PROMPTED);
        // The first request is replaced rather than changed, and amountState goes back to NONE, so
        // the extra choice is shown only once.
        if (context.amountState == AmountState.CHANGE_OFFERED) {
            context.amountState = AmountState.NONE;
            String[] labelsWithChange = appendArray(mLabels, new String[]{"..."});
            uiRequest = new UIRequest(ActionType.QUESTION, sTitle, Integer.parseInt(timeStr) * 1000, false, labelsWithChange, MessageCode.AMOUNT_CONFIRMATION_PROMPTED);
        }
        String response = uiCallback.postUIRequest(uiRequest);
        if (response == null || response.isEmpty()) {
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
                AppLogger.INSTANCE.warning("dealAmountValidation() Timeout");
            }
            return 0;
        }
        if ("...".equals(response)) {
            return 16;
        }
        // The yes test uses the array without "..."; appending it does not move element 0, so the
        // test holds for both requests.
        if (!response.contentEquals(mLabels[0])) {
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
                AppLogger.INSTANCE.warning("dealAmountValidation() Amount not confirmed");
            }
            return 0;
        }
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("dealAmountValidation() Amount confirmed");
        }
        return 1;
    }

    /**
     * Asks the merchant to accept a partial authorization, showing the authorized amount and the
     * remaining amount due. Both amounts must be positive, or it returns -1 without prompting.
     * "OUI" sets PARTIAL_AUTHORIZATION_ACCEPTED and returns 1.
     */
    protected int dealPartialAuthorization2() {
        if (context.authorizedAmount <= 0L) {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("dealPartialAuthorization(): missing authorizedAmount !!");
            }
            return -1;
        }
        if (context.remainingAmount <= 0L) {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                AppLogger.INSTANCE.severe("dealPartialAuthorization(): missing remainingAmount !!");
            }
            return -1;
        }
        if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
            AppLogger.INSTANCE.info("dealPartialAuthorization(): authorizedAmount remainingAmount !!");
        }
        // Both amounts are formatted with one currency built from the context code, exponent and
        // numeric code.
        Currency currency = new Currency(context.currencyCode, context.currencyExponent, context.currencyNumericCode);
        String[] mLabels = new String[]{"OUI", "NON"};
        String sTitle = "";
        sTitle = sTitle + "Choix commerçant" + '\n';
        sTitle = sTitle + "MONTANT DU PAIEMENT";
        sTitle = sTitle + "\n";
        sTitle = sTitle + AmountFormatter.formatAmount(context.authorizedAmount, currency);
        sTitle = sTitle + "\n\n";
        sTitle = sTitle + "MONTANT DU COMPLEMENT";
        sTitle = sTitle + "\n";
        sTitle = sTitle + AmountFormatter.formatAmount(context.remainingAmount, currency);
        sTitle = sTitle + "\n\n";
        sTitle = sTitle + "VALIDER ?";
        String timeStr = terminal.getParameter("CLI_AVT", "60");
        UIRequest uiRequest = new UIRequest(ActionType.QUESTION, sTitle, Integer.parseInt(timeStr) * 1000, false, mLabels, MessageCode.AMOUNT_CONFIRMATION_PROMPTED);
        String response = uiCallback.postUIRequest(uiRequest);
        if (response != null && !response.isEmpty()) {
            if (response.contentEquals(mLabels[0])) {
                if (AppLogger.INSTANCE.isLoggable(Level.INFO)) {
                    AppLogger.INSTANCE.info("dealPartialAuthorization() Amount confirmed  by cashier");
                }
                context.getFlags().setFlag(TransactionFlag.PARTIAL_AUTHORIZATION_ACCEPTED);
                return 1;
            }
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
                AppLogger.INSTANCE.warning("dealPartialAuthorization() Amount not confirmed by cashier");
            }
        } else {
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING)) {
                AppLogger.INSTANCE.warning("dealPartialAuthorization() Timeout by cashier");
            }
        }
        // A refusal or a timeout both end here: error code 30, the refused flag and a one-second
        // refusal message, then 0.
        context.setErrorCode(30);
        context.getFlags().setFlag(TransactionFlag.PARTIAL_AUTHORIZATION_REFUSED);
        uiCallback.postUIRequest(new UIRequest(ActionType.MESSAGE, "REFUS PORTEUR", MessageCode.USER_ABORT));
        CodecUtil.sleep(1000);
        return 0;
    }

    /**
     * Records a card pulled out during the transaction. Status 1 and CARD_REMOVED are set before
     * the message is shown, so reversalRefundConfirmation2 does not add MERCHANT_ABORT afterwards.
     * Its package-private access limits callers to the same package.
     */
    void onCardRemoved() {
        this.context.status = 1;
        this.context.getFlags().setFlag(TransactionFlag.CARD_REMOVED);
        UiDialogs.showResultMessageWithDelay(this.uiCallback, "CARTE ARRACHEE", DisplayState.CARD_REMOVED, context.language, MessageCode.CARD_REMOVED.ordinal());
        CodecUtil.sleep(1000);
    }
}
