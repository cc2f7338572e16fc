/*
 * Base class for a payment transaction flow, holding the dialogs with the merchant and cardholder
 * and the calls to the gateway around an authorization. The constructor prepares the shared
 * TransactionContext: it sets the amount state, clears errors and cached messages, and for
 * reversals and refunds may ask for a STAN. Subclasses supply execute, cleanup and the card
 * accessors, then call the protected helpers for amount confirmation, forcing, manual
 * authorization, referral, partial authorization and reversal or refund confirmation. Most helpers
 * post a UIRequest, read the answer string and report back through an int code and flags set on
 * context.getTvr(). callWebMethod3 sends a request and, while the server answers with an
 * intermediate interaction, runs the requested dialog, appends the result to the same request and
 * sends it again.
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

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

public abstract class TransactionFlow2
{
    /**
     * Assigned nowhere in the code shown here.
     */
    private boolean done;

    /**
     * Starts at 1; deactivate sets it to 0 and nothing sets it back.
     */
    private int active = 1;

    private UICallback ui;

    /**
     * Shared transaction state, read and written by almost every method: amounts, currency, TVR
     * flags, result code, language and phase.
     */
    private TransactionContext context;

    /**
     * Source of terminal parameters such as CLI_AVT, the serial and terminal numbers, and the
     * abort state polled during server interactions.
     */
    private ConfigProvider terminal;

    /**
     * Sends requests through send(req, CallType.SECURE); its appContext decides whether the flow
     * is interactive and whether a STAN is entered.
     */
    private NepwebClient gateway;

    private PaymentController listener;

    /**
     * Load the transaction object with the provided listener and set the default status before starting the execution flow.
     *
     * @param uiCallback the UI callback
     * @param context    the transaction context
     * @param terminal   the configuration provider
     * @param gateway    the Nepweb client
     * @param listener   the payment listener
     */
    public TransactionFlow2(UICallback uiCallback, TransactionContext context, ConfigProvider terminal, NepwebClient gateway, PaymentController listener)
    {
        // Every collaborator is stored before the context is touched. Later steps read
        // gateway.appContext and call uiCallback, so none of them may be null; listener is the
        // only one that is checked.
        this.ui = uiCallback;
        this.context = context;
        this.terminal = terminal;
        this.gateway = gateway;
        this.listener = listener;

        // set forced online flag if needed
        if (context.forcedOnline)
        {
            // set forced online by merchant in TVR
            context.getTvr().setFlag(CardFlag.FORCED_ONLINE_MERCHANT);
        }

        // A non-interactive flow always treats the amount as NORMAL. An interactive flow turns a
        // DEFERRED amount into MISSING, and a MISSING amount then gets result code -1 below.
        if (gateway.appContext.interactive == false)
        {
            // non interactive
            context.amountState = AmountState.NORMAL;
        }
        else
        {
            // interactive
            if (context.amountState == AmountState.DEFERRED)
            {
                context.amountState = AmountState.MISSING;
            }
        }

        if (context.amountState == AmountState.MISSING)
        {
            context.resultCode = -1;
        }

        if (context.getErrors() != null)
        {
            // The error list is reused across runs, so it is emptied here rather than replaced; a
            // null list is left as it is.
            context.getErrors().clear();
        }

        /*
         * Attach this flow to the payment controller
         */
        if (listener != null)
        {
            listener.session = (PaymentSession) (Object) this;
        }

        // Drops any request or response kept from an earlier run so that they cannot be mistaken
        // for this transaction's.
        context.cachedResponse = null;
        context.cachedRequest = null;

        if (context.phase == PaymentPhase.REVERSAL || context.phase == PaymentPhase.REFUND)
        {
            // A STAN is asked for only on reversals and refunds, and only when the application
            // context enables stanEntry; the prompt waits 30 000 ms.
            if (gateway.appContext.stanEntry)
            {

                String stanKeyEntryResponse = uiCallback.postUIRequest
                        (
                                new UIRequest
                                        (
                                                ActionType.KEYS_ENTRY,
                                                "STAN ?",
                                                30 * 1000L,
                                                false,
                                                UiDialogs.validateOrCancel,
                                                MessageCode.STAN_KEY_ENTRY
                                        )
                        );

                if (stanKeyEntryResponse == null || stanKeyEntryResponse.isEmpty())
                {
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO))
                    {
                        AppLogger.INSTANCE.info("STAN key entry: is null or empty");
                    }
                }
                else
                {
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO))
                    {
                        AppLogger.INSTANCE.info("STAN key entry: " + stanKeyEntryResponse);
                    }

                    // The answer is expected as "<button>;<entry>". For example "VALIDER;123456"
                    // splits into ["VALIDER","123456"], so stanKey becomes "123456". The button is
                    // compared without regard to case, and an answer with no ';' or another button
                    // leaves stanKey unchanged.
                    String[] clearActionAnswerComponents = stanKeyEntryResponse.split(";");
                    if (clearActionAnswerComponents.length > 1 && clearActionAnswerComponents[0].equalsIgnoreCase("VALIDER"))
                    {
                        context.stanKey = clearActionAnswerComponents[1];
                    }
                }
            }
        }

        return;
    }

    /**
     * Returns 1 when authorization is mandatory and 0 otherwise. A tvrRpo that is missing or not
     * exactly 5 bytes, a null extended TVR or a null extendedTvrRpo all count as mandatory (1).
     */
    private int isAuthMandatory3()
    {
        // now this is the final doIsAuthMandatory regarding to RPO flag
        byte[] termTVR = this.context.tvrBytes;
        byte[] authMask = this.terminal.getTvrMask();

        // Each of the five bytes starts at zero and takes the TVR byte at the same index when
        // there is one, so a null or shorter TVR leaves trailing zeros.
        byte[] termPondertedByAuthMask = new byte[5];
        for (int i = 0; i < termPondertedByAuthMask.length; i++)
        {
            termPondertedByAuthMask[i] = 0x00;
            if (termTVR != null && termTVR.length > i)
            {
                termPondertedByAuthMask[i] |= termTVR[i];
            }
            if (i < 0)
            {
                termPondertedByAuthMask[i] |= authMask[i];
            }
        }

        // compare termPondertedByAuthMask to RPO
        byte[] rpoMask = this.context.tvrRpo;
        if (rpoMask == null || rpoMask.length != 5)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
            {
                AppLogger.INSTANCE.severe("isAuthMandatory(): bad tvrRPO");
            }
            return 1;
        }

        TransactionFlagSet extendedTvr = this.context.getTvr();
        if (extendedTvr == null)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
            {
                AppLogger.INSTANCE.severe("isAuthMandatory(): bad extendedTVR");
            }
            return 1;
        }
        TransactionFlagSet extendedTvrRPO = this.context.extendedTvrRpo;
        if (extendedTvrRPO == null)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
            {
                AppLogger.INSTANCE.severe("isAuthMandatory(): bad extendedTVRRPO");
            }
            return 1;
        }

        boolean isRPO = false;
        // Any shared bit decides it. For example TVR byte 2 = 0x48 and RPO byte 2 = 0x08 give 0x48
        // & 0x08 = 0x08, which is non-zero, so an RPO match is found at octet 2 and the scan
        // stops.
        for (int i = 0; i < 5; i++)
        {
            if ((termPondertedByAuthMask[i] & rpoMask[i]) != 0x00)
            {
                isRPO = true;
                if (AppLogger.INSTANCE.isLoggable(Level.INFO))
                {
                    AppLogger.INSTANCE.info("isAuthMandatory(): RPO found: TVR EQUAL tvrRPO at octet:" + i);
                }
                break;
            }
        }

        if (!isRPO)
        {
            // Only when no raw TVR bit matched does the method look for any extended TVR flag that
            // is also set in the extended RPO set.
            for (CardFlag cardFlag : extendedTvr)
            {
                if (extendedTvrRPO.hasFlag(cardFlag) == true)
                {
                    isRPO = true;
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO))
                    {
                        AppLogger.INSTANCE.info("isAuthMandatory(): RPO found:" + cardFlag);
                    }
                    break;
                }
            }
        }

        if (!isRPO)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.INFO))
            {
                AppLogger.INSTANCE.info("isAuthMandatory(): RPO not found");
            }
            return 0;
        }

        return 1;
    }

    /**
     * Walks a hex string made only of tags, with no lengths or values, and cuts it into tag tokens
     * using the BER tag-length rules, two hex characters per byte. The tokens are then only
     * checked with Long.parseLong, and the returned TlvList is always empty. Input like that of
     * normalizeTlv gives the same result.
     */
    private static String normalizeTlvWithTerminal(ConfigProvider terminal, String incoming)
    {
        // result TLV list (nothing is added to it)
        TlvList switchedTags = new TlvList();

        List<String> tagsToDecode = new ArrayList<String>();
        int idx = 0;
        int sz = 0;

        while (idx < incoming.length())
        {
            // new tags : add it
            sz = -1;

            if (incoming != null)
            {
                byte[] tagByte = new byte[1];
                if (incoming.length() >= idx + 2 && CodecUtil.readBytes(tagByte, 0, incoming, idx, 1) == 1)
                {
                    // First byte with all five low bits set (0x1F) means the tag goes on into the
                    // next byte; otherwise the tag is this one byte (2 characters).
                    if ((tagByte[0] & 0x1F) == 0x1F)
                    {
                        if (incoming.length() >= idx + 4 && CodecUtil.readBytes(tagByte, 0, incoming, idx + 2, 1) == 1)
                        {
                            // In later bytes, bit 0x80 set means one more byte follows. This gives
                            // tags of 2, 4, 6 or 8 characters, and a fourth byte that still has
                            // 0x80 set leaves sz at -1.
                            if ((tagByte[0] & 0x80) == 0x80)
                            {
                                if (incoming.length() >= idx + 6 && CodecUtil.readBytes(tagByte, 0, incoming, idx + 4, 1) == 1)
                                {
                                    if ((tagByte[0] & 0x80) == 0x80)
                                    {
                                        if (incoming.length() >= idx + 8 && CodecUtil.readBytes(tagByte, 0, incoming, idx + 6, 1) == 1)
                                        {
                                            if ((tagByte[0] & 0x80) == 0x80)
                                            {
                                                // Too heavy !!
                                            }
                                            else
                                            {
                                                sz = 8;
                                            }
                                        }

                                    }
                                    else
                                    {
                                        sz = 6;
                                    }
                                }

                            }
                            else
                            {
                                sz = 4;
                            }
                        }

                    }
                    else
                    {
                        sz = 2;
                    }
                }

            }

            // A truncated tag, an unreadable byte or a tag longer than four bytes stops the scan,
            // and any characters left over are dropped without an error.
            if (sz <= 0)
            {
                break;
            }

            tagsToDecode.add(incoming.substring(idx, idx + sz));

            idx += sz;

            //
            // one byte tag followed by "00": skip the padding
            //
            if (sz == 2 && incoming.length() >= idx + 2 && incoming.charAt(idx) == '0' && incoming.charAt(idx + 1) == '0')
            {
                idx += 2;
            }

        }
        // parse each tag (the values are not used)
        for (String t : tagsToDecode)
        {
            // Only a NumberFormatException on a non-hex token can come out of this loop; the
            // parsed values are thrown away.
            Long.parseLong(t, 16);
        }

        return switchedTags.toString();
    }

    /**
     * Records the result of one server-requested interaction in the appTags of the first
     * TransactionData of req. The value passed as tag is written under the first inner tag of the
     * new container, together with resultCode and, when present, the response text. Any exception
     * is logged and never rethrown, and appTags is only replaced at the end, so a failure leaves
     * it as it was.
     */
    private static void addInteractionResponseToRequest3(XPDERequest req, long tag, long resultCode, String response)
    {
        if (req == null)
        {
            return;
        }

        try
        {
            RequestBody body = req.requestBody;
            if (body == null)
            {
                return;
            }

            if (body.transactionDataList != null && !body.transactionDataList.isEmpty())
            {
                TransactionData d = body.transactionDataList.get(0);
                if (d == null)
                {
                    return;
                }

                String tags = d.appTags;
                if (tags == null)
                {
                    tags = "";
                }

                TlvList tagList = new TlvList(tags);

                TlvList newTagList = new TlvList();

                // The tag list is rebuilt so that an earlier container for the same interaction
                // (same inner value) is left out. Repeated round trips for one interaction then
                // keep only the latest answer, while containers for other interactions keep their
                // order.
                for (Tlv t : tagList)
                {
                    if (t.tag == -2064032)
                    {
                        // drop a previous response to the same interaction
                        TlvList previousResult = new TlvList(t.value);
                        Tlv previousTag = previousResult.find(-538803871);
                        if (previousTag != null && TlvList.decodeAmount(previousTag.value) == tag)
                        {
                            continue;
                        }
                    }
                    newTagList.add(t);
                }

                TlvList resultTag = new TlvList();
                resultTag.addLong(-538803871, tag);
                resultTag.addLong(-538803865, resultCode);

                if (response != null)
                {
                    resultTag.addString(-538738331, response);
                }

                // The new container always goes at the end of the rebuilt list.
                newTagList.add(-2064032, resultTag);

                d.appTags = newTagList.toString();
            }

        }
        catch (Exception e)
        {
            AppLogger.INSTANCE.severe("addInteractionResponseToRequest() " + e);
        }
    }

    /**
     * Returns a new array one slot longer than array1, holding array1 followed by array2[0]. For
     * example {"OUI","NON"} with {"..."} gives {"OUI","NON","..."}. The component type comes from
     * array1, and an empty array2 makes arraycopy throw.
     */
    private static <T> T[] concatArrays(T[] array1, T[] array2)
    {
        T[] array3 = (T[]) Array.newInstance(array1.getClass().getComponentType(), array1.length + 1);
        System.arraycopy(array1, 0, array3, 0, array1.length);
        System.arraycopy(array2, 0, array3, array1.length, 1);
        return array3;
    }

    private static int getOne()
    {
        return 1;
    }

    /**
     * Same tag scan as normalizeTlv, but the tag tokens are returned in order. For example
     * "5A005F20" gives "5A" (0x5A & 0x1F is not 0x1F), the following "00" is skipped as padding,
     * then "5F20" (0x5F & 0x1F is 0x1F, and 0x20 has no 0x80), so the result is ["5A","5F20"].
     */
    private static List<String> splitTlvs(String list)
    {
        List<String> result = new ArrayList<String>();
        int idx = 0;
        int sz = 0;

        while (idx < list.length())
        {
            // new tags : add it
            sz = -1;

            if (list != null)
            {
                byte[] tagByte = new byte[1];
                if (list.length() >= idx + 2 && CodecUtil.readBytes(tagByte, 0, list, idx, 1) == 1)
                {
                    if ((tagByte[0] & 0x1F) == 0x1F)
                    {
                        if (list.length() >= idx + 4 && CodecUtil.readBytes(tagByte, 0, list, idx + 2, 1) == 1)
                        {
                            if ((tagByte[0] & 0x80) == 0x80)
                            {
                                if (list.length() >= idx + 6 && CodecUtil.readBytes(tagByte, 0, list, idx + 4, 1) == 1)
                                {
                                    if ((tagByte[0] & 0x80) == 0x80)
                                    {
                                        if (list.length() >= idx + 8 && CodecUtil.readBytes(tagByte, 0, list, idx + 6, 1) == 1)
                                        {
                                            if ((tagByte[0] & 0x80) == 0x80)
                                            {
                                                // Too heavy !!
                                            }
                                            else
                                            {
                                                sz = 8;
                                            }
                                        }

                                    }
                                    else
                                    {
                                        sz = 6;
                                    }
                                }

                            }
                            else
                            {
                                sz = 4;
                            }
                        }

                    }
                    else
                    {
                        sz = 2;
                    }
                }

            }

            // The scan stops at the first truncated or over-long tag, so the list holds only the
            // tags read before that point.
            if (sz <= 0)
            {
                break;
            }

            result.add(list.substring(idx, idx + sz));

            idx += sz;

            // padding, move on !
            if (sz == 2 && list.length() >= idx + 2 && list.charAt(idx) == '0' && list.charAt(idx + 1) == '0')
            {
                idx += 2;
            }
        }

        return result;
    }

    /**
     * Appends the client capability mask (menu, key entry, display text) to the appTags of the
     * first TransactionData, unless that tag is already there. callWebMethod3 does the same steps
     * inline. Exceptions are logged and not rethrown.
     */
    private static void addClientCapabilitiesToRequest3(XPDERequest req)
    {
        if (req == null)
        {
            return;
        }

        try
        {
            RequestBody body = req.requestBody;
            if (body == null)
            {
                return;
            }

            if (body.transactionDataList != null && !body.transactionDataList.isEmpty())
            {
                TransactionData d = body.transactionDataList.get(0);
                if (d == null)
                {
                    return;
                }

                String tags = d.appTags;
                if (tags == null)
                {
                    tags = "";
                }
                else
                {
                    TlvList tagList = new TlvList(tags);
                    // The check guarantees the capability tag is appended only once, however many
                    // times the request is sent again.
                    if (tagList.find(-538803873) != null)
                    {
                        // already there, do nothing
                        return;
                    }
                }

                TlvList capabilitiesTag = new TlvList();

                TagMaskBuilder builder = new TagMaskBuilder().add(Capability.MENU_CAPABLE.code);
                builder.add(Capability.KEY_ENTRY_CAPABLE.code);
                builder.add(Capability.DISPLAY_TEXT_CAPABLE.code);
                capabilitiesTag.add(-538803873, builder.mask);

                d.appTags = tags + capabilitiesTag.toString();
            }

        }
        catch (Exception e)
        {
            AppLogger.INSTANCE.severe("addClientCapabilitiesToRequest() " + e);
        }
    }

    /**
     * Asks the merchant to confirm a cancellation. Returns 1 only when the answer is exactly
     * "OUI"; a timeout, an empty answer or any other choice gives 0.
     */
    private int confirmReversal()
    {
        //
        // Ask merchant for annulation confirmation
        //
        String message = "Choix commerçant" + '\n';
        message += "ANNULATION ?";
        message += "\n";
        try
        {
            String maskedPan = getMaskedPan();
            // Everything except the last four characters is replaced by '#' and the length is
            // kept. For example a masked PAN "ABCDEFGH" is shown as "####EFGH". A PAN of four
            // characters or fewer is left off the message.
            if (maskedPan != null && maskedPan.length() > 4)
            {
                String temp = maskedPan.substring(maskedPan.length() - 4);
                while (temp.length() < maskedPan.length())
                {
                    temp = "#" + temp;
                }

                message += temp;
            }
            message += '\n';
            message += context.amountLabel + " " + context.currencyCode;
            message += "\n";

        }
        catch (Exception e)
        {
            // A failure while building the message is only logged, and the question is still asked
            // with the text built so far.
            if (AppLogger.INSTANCE.isLoggable(Level.INFO))
            {
                AppLogger.INSTANCE.info("reversalConfirmation() " + e);
            }
        }

        String[] answers = {"OUI", "NON"};
        long timeout = 30 * 1000L;

        UIRequest uiRequest = new UIRequest(ActionType.QUESTION, message, timeout, true, answers, MessageCode.REVERSAL_QUESTION);
        String answer = ui.postUIRequest(uiRequest);

        if (answer == null || answer.isEmpty())
        {
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING))
            {
                AppLogger.INSTANCE.warning("reversalConfirmation() Timeout");
            }
            //
            // Assume cancellation if timeout occurs
            //
            return 0;
        }
        if (answer.contentEquals(answers[0]) == false)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING))
            {
                AppLogger.INSTANCE.warning("reversalConfirmation() Reversal not confirmed");
            }

            return 0;
        }

        if (AppLogger.INSTANCE.isLoggable(Level.INFO))
        {
            AppLogger.INSTANCE.info("reversalConfirmation() Reversal confirmed");
        }

        return 1;
    }

    /**
     * Appends a container holding the terminal serial number and terminal number to the appTags of
     * the first TransactionData, once per request. An empty serial number is left out of the
     * container. A failure, including a null terminal number, is logged and leaves appTags
     * unchanged because the assignment is the last step.
     */
    private void addTerminalSerialNumberToRequest3(XPDERequest req)
    {
        if (req == null)
        {
            return;
        }

        try
        {
            RequestBody body = req.requestBody;
            if (body == null)
            {
                return;
            }

            if (body.transactionDataList != null && !body.transactionDataList.isEmpty())
            {
                TransactionData d = body.transactionDataList.get(0);
                if (d == null)
                {
                    return;
                }

                String tags = d.appTags;
                if (tags == null)
                {
                    tags = "";
                }
                else
                {
                    TlvList tagList = new TlvList(tags);
                    // The container tag is looked for in the existing tags, so a request sent
                    // again does not get a second copy.
                    if (tagList.find(16769880) != null)
                    {
                        // already there, do nothing
                        return;
                    }
                }

                TlvList capabilitiesTag = new TlvList();

                TlvList terminalInfoTlv = new TlvList();

                String sn = terminal.getSerialNumber();
                if (sn != null && !sn.isEmpty())
                {
                    terminalInfoTlv.addString(14672736, terminal.getSerialNumber());
                }

                if (!terminal.getTerminalNumber().isEmpty())
                {
                    terminalInfoTlv.addString(14672729, terminal.getTerminalNumber());
                }

                capabilitiesTag.add(16769880, terminalInfoTlv.toString());

                d.appTags = tags + capabilitiesTag.toString();
            }

        }
        catch (Exception e)
        {
            AppLogger.INSTANCE.severe("addTerminalSerialNumberToRequest() " + e);
        }
    }

    private static void doNothing()
    {
        return;
    }

    /**
     * The affirmative word always comes first. Callers compare the answer with element 0, and any
     * language not listed falls back to French.
     */
    private String[] getYesNoOptions()
    {
        if (context.language == ErrorCodes.FRENCH)
        {
            return new String[]{"OUI", "NON"};
        }
        else if (context.language == ErrorCodes.ENGLISH)
        {
            return new String[]{"YES", "NO"};
        }
        else if (context.language == ErrorCodes.GERMAN)
        {
            return new String[]{"JA", "NEIN"};
        }
        else if (context.language == ErrorCodes.SPANISH || context.language == ErrorCodes.ITALIAN)
        {
            return new String[]{"SI", "NO"};
        }
        else if (context.language == ErrorCodes.DUTCH)
        {
            return new String[]{"JA", "NEEN"};
        }
        else
        {
            return new String[]{"OUI", "NON"};
        }
    }

    /**
     * Deactivate this flow.
     *
     * @return always 0
     */
    public final int deactivate(int reason)
    {
        // The reason argument is not used; the method always clears the flag and returns the new
        // value, 0.
        active = 0;

        return active;
    }

    /**
     * Sends req to the gateway and handles intermediate server interactions. Each interaction is
     * shown to the user, its result is added to the same req, and the method calls itself with
     * that req; the response from the deepest call is returned. The do/while(false) block lets
     * each check leave with break straight to the single return of the current response.
     */
    protected final XPDEResponse callWebMethod3(XPDERequest req) throws Exception
    {
        XPDEResponse resp = null;
        do
        {
            Exception error = null;

            // put clientCapabilities in
            try
            {
                if (req != null)
                {
                    RequestBody body = req.requestBody;
                    if (body != null)
                    {
                        if (body.transactionDataList != null && !body.transactionDataList.isEmpty())
                        {
                            TransactionData d = body.transactionDataList.get(0);
                            if (d != null)
                            {
                                String tags = d.appTags;
                                boolean alreadyThere = false;
                                if (tags == null)
                                {
                                    tags = "";
                                }
                                else
                                {
                                    TlvList tagList = new TlvList(tags);
                                    if (tagList.find(-538803873) != null)
                                    {
                                        // already there, do nothing
                                        alreadyThere = true;
                                    }
                                }

                                if (!alreadyThere)
                                {
                                    TlvList capabilitiesTag = new TlvList();

                                    TagMaskBuilder builder = new TagMaskBuilder().add(Capability.MENU_CAPABLE.code);
                                    builder.add(Capability.KEY_ENTRY_CAPABLE.code);
                                    builder.add(Capability.DISPLAY_TEXT_CAPABLE.code);
                                    capabilitiesTag.add(-538803873, builder.mask);

                                    d.appTags = tags + capabilitiesTag.toString();
                                }
                            }
                        }
                    }

                }

            }
            catch (Exception e)
            {
                AppLogger.INSTANCE.severe("addClientCapabilitiesToRequest() " + e);
            }

            // put the terminal serial number
            try
            {
                addTerminalSerialNumberToRequest3(req);
                // The serial number is added just before sending, inside the try block whose
                // exceptions are rethrown after the error code is recorded.
                resp = gateway.send(req, CallType.SECURE);

                ResponseBody res = (resp != null ? resp.responseBody : null);
                if (res == null)
                {
                    break;
                }

                Status status = res.globalStatus;

                if (status == null)
                {
                    break;
                }

                // Any response that is not an intermediate one, whatever its result, is returned
                // unchanged to the caller.
                if (status.result == null || !status.result.contentEquals(ResultEnumeration.INTERMEDIATE.value))
                {
                    break;
                }

                // An intermediate response is handled only when its extended results contain
                // "100"; any other intermediate response is returned as it is.
                if (status.extendedResultList.contains(Integer.toString(100)) == false)
                {
                    //
                    // Sorry, only interaction is handled by terminal
                    //
                    break;
                }

                // An empty transactionDataList throws here, and the catch below turns that into
                // the error path.
                TransactionData d = res.transactionDataList.get(0);
                if (d == null)
                {
                    break;
                }

                String tags = d.appTags;
                if (tags == null || tags.isEmpty())
                {
                    break;
                }

                TlvList tagList = new TlvList(tags);

                Tlv t = tagList.find(-2064032);
                if (t == null)
                {
                    break;
                }

                // When the terminal has already been aborted, the interaction is not performed and
                // the intermediate response is returned.
                if (this.terminal.isAborted() == true)
                {
                    break;
                }

                String interactionTypeStr = null;
                long amount = 0;
                String interactionResponse = null;
                long interactionDelay = 0;

                List<String> choiceSet = new ArrayList<String>();

                TlvList interactionTags = new TlvList(t.value);
                // Reads the fields of the interaction container. The value under the first inner
                // tag is written back under that same inner tag by
                // addInteractionResponseToRequest3, choice entries pile up in order for menus, and
                // unknown tags are only logged.
                for (Tlv tlv : interactionTags)
                {
                    switch (tlv.tag)
                    {
                        case -538738334:
                            interactionTypeStr = new String(tlv.value);
                            break;
                        case -538803871:
                            amount = TlvList.decodeLong(tlv.value);
                            break;
                        case -538738332:
                            interactionResponse = new String(tlv.value);
                            break;
                        case -538803869:
                            interactionDelay = TlvList.decodeLong(tlv.value);
                            break;
                        case -538738331:
                            choiceSet.add(new String(tlv.value));
                            break;
                        case -538869402:
                        case -538803864:
                        case -538803863:
                            // ignore
                            break;
                        default:
                            AppLogger.INSTANCE.severe("callWebMethod() not handled"+ Integer.toHexString(tlv.tag));
                            // do nothing
                            break;
                    }
                }

                if (interactionTypeStr == null)
                {
                    AppLogger.INSTANCE.severe("callWebMethod() mandatory TLV.INTERACTION_TYPE missing");
                    break;
                }

                switch (interactionTypeStr)
                {
                    // A text display posts the message and then polls every 10 ms until the
                    // interaction delay runs out or the terminal is aborted. An abort returns the
                    // intermediate response without reporting a result.
                    case "DISPLAY_TEXT":
                    {
                        // this is only a message
                        UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, interactionResponse, 0L, MessageCode.UNKNOWN);
                        ui.postUIRequest(uiRequest);
                        long now = System.currentTimeMillis();

                        while (CodecUtil.isExpired(now, interactionDelay) == false && this.terminal.isAborted() == false)
                        {
                            CodecUtil.sleep(10);
                        }

                        if (this.terminal.isAborted() == true)
                        {
                            return resp;
                        }

                        // interaction was done with success !
                        addInteractionResponseToRequest3(req, amount, 1, null);

                        // Call webservice again
                        resp = callWebMethod3(req);
                    }
                    break;
                    case "MENU":
                    {
                        // this is a menu
                        UIRequest uiRequest = new UIRequest(ActionType.MENU, interactionResponse, interactionDelay, false, choiceSet.toArray(new String[0]), MessageCode.UNKNOWN);

                        String selection = ui.postUIRequest(uiRequest);

                        // A non-empty selection is reported with result 1 and its text; a null or
                        // empty one is reported with result 0, with no text when it is null.
                        boolean done = (selection != null && selection.isEmpty() == false);

                        // report the interaction result
                        addInteractionResponseToRequest3(req, amount, done ? 1 : 0, selection);

                        // Call webservice again
                        resp = callWebMethod3(req);
                    }
                    break;
                    case "KEY_ENTRY":
                    {
                        // this is a key entry
                        UIRequest uiRequest = new UIRequest(ActionType.KEYS_ENTRY, interactionResponse, interactionDelay, false, choiceSet.toArray(new String[0]), MessageCode.UNKNOWN);

                        String entry = ui.postUIRequest(uiRequest);
                        boolean done = (entry != null && entry.isEmpty() == false);

                        // report the interaction result
                        addInteractionResponseToRequest3(req, amount, done ? 1 : 0, entry);

                        // Call webservice again
                        resp = callWebMethod3(req);
                    }
                    break;
                    // An unknown interaction type sends nothing more, and the intermediate
                    // response is returned.
                    default:
                    {
                        // unknown interaction type
                        break;
                    }
                }

            }
            catch (Exception e)
            {
                error = e;
            }

            // Only failures from the send-and-interact block reach this point. Each one adds error
            // 108 to the context and is rethrown to the caller.
            if (error == null == false)
            {
                AppLogger.INSTANCE.severe("callWebMethod() " + error);
                this.context.getErrors().add(108);
                throw error;
            }
        }
        while (false);

        return resp;
    }

    /**
     * Split the input TLV string into its tags and parse them. The returned TLV list is always empty.
     *
     * @param input the raw TLV input
     * @return the string of an empty TLV list
     */
    protected final String normalizeTlv(String input)
    {
        // Stays empty: nothing is ever added to it.
        TlvList tlvList = new TlvList();

        List<String> tags = new ArrayList<String>();
        int idx = 0;
        int sz = 0;

        while (idx < input.length())
        {
            // new tags : add it
            sz = -1;

            if (input != null)
            {
                byte[] tagByte = new byte[1];
                if (input.length() >= idx + 2 && CodecUtil.readBytes(tagByte, 0, input, idx, 1) == 1)
                {
                    if ((tagByte[0] & 0x1F) == 0x1F)
                    {
                        if (input.length() >= idx + 4 && CodecUtil.readBytes(tagByte, 0, input, idx + 2, 1) == 1)
                        {
                            if ((tagByte[0] & 0x80) == 0x80)
                            {
                                if (input.length() >= idx + 6 && CodecUtil.readBytes(tagByte, 0, input, idx + 4, 1) == 1)
                                {
                                    if ((tagByte[0] & 0x80) == 0x80)
                                    {
                                        if (input.length() >= idx + 8 && CodecUtil.readBytes(tagByte, 0, input, idx + 6, 1) == 1)
                                        {
                                            if ((tagByte[0] & 0x80) == 0x80)
                                            {
                                                // Too heavy !!
                                            }
                                            else
                                            {
                                                sz = 8;
                                            }
                                        }

                                    }
                                    else
                                    {
                                        sz = 6;
                                    }
                                }

                            }
                            else
                            {
                                sz = 4;
                            }
                        }

                    }
                    else
                    {
                        sz = 2;
                    }
                }

            }

            if (sz <= 0)
            {
                break;
            }

            // Tokens are kept only so that they can be checked as hex afterwards; the scan rules
            // are the same as in splitTlvs, including the stop at a truncated or over-long tag.
            tags.add(input.substring(idx, idx + sz));

            idx += sz;

            // padding, move on !
            if (sz == 2 && input.length() >= idx + 2 && input.charAt(idx) == '0' && input.charAt(idx + 1) == '0')
            {
                idx += 2;
            }
        }

        // parse each tag (the values are not used)
        for (String t : tags)
        {
            // A token that is not hex throws NumberFormatException out of this method.
            Long.parseLong(t, 16);
        }

        return tlvList.toString();
    }

    public abstract String getCardInfo();

    /**
     * Return the current transaction context.
     *
     * @return the transaction context
     */

    public final TransactionContext getContext()
    {
        return context;
    }

    /**
     * Asks for amount confirmation. Returns 1 when confirmed, when the question times out, or when
     * the flow is not interactive; 16 when the extra "..." choice is picked; and 0 for any other
     * answer.
     */
    protected final int validateAmount()
    {
        if (gateway.appContext.interactive == false)
        {
            // non interactive : nothing to confirm
            return 1;
        }

        String message = context.amountLabel + " " + context.currencyCode;
        message += "\n";
        message += DisplayState.CONFIRM.getMessage(context.language);

        String[] confirmChoice = this.getYesNoOptions();

        String timeoutStr = terminal.getParam("CLI_AVT", "60");
        // CLI_AVT is read in seconds and turned into milliseconds; the default "60" gives 60000. A
        // non-numeric parameter makes parseInt throw.
        int timeout = Integer.parseInt(timeoutStr) * 1000;

        UIRequest uiRequest = new UIRequest(ActionType.QUESTION, message, timeout, false, confirmChoice, MessageCode.AMOUNT_CONFIRMATION_PROMPTED);

        // MORE_CHOICES adds a third choice "..." and is reset to NORMAL at once, so the extra
        // choice is offered only on this one prompt.
        if (context.amountState == AmountState.MORE_CHOICES)
        {
            context.amountState = AmountState.NORMAL;

            confirmChoice = concatArrays(confirmChoice, new String[]{"..."});

            uiRequest = new UIRequest(ActionType.QUESTION, message, timeout, false, confirmChoice, MessageCode.AMOUNT_CONFIRMATION_PROMPTED);
        }

        String answer = ui.postUIRequest(uiRequest);

        if (answer == null || answer.isEmpty())
        {
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING))
            {
                AppLogger.INSTANCE.warning("dealAmountValidation() Timeout");
            }
            //
            // Assume confirmation if timeout occurs
            //
            return 1;
        }
        else if ("...".equals(answer))
        {
            return 16;
        }
        else if (answer.contentEquals(confirmChoice[0]) == false)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING))
            {
                AppLogger.INSTANCE.warning("dealAmountValidation() Amount not confirmed");
            }

            return 0;
        }

        if (AppLogger.INSTANCE.isLoggable(Level.INFO))
        {
            AppLogger.INSTANCE.info("dealAmountValidation() Amount confirmed");
        }

        return 1;
    }

    public abstract int execute();

    public abstract int getResultCode();

    public abstract int getPriority();

    public abstract void cleanup();

    /**
     * Asks the cashier to accept a partial authorization, showing the authorized amount and the
     * remaining amount. Returns -1 when either amount is not positive, 1 with
     * PARTIAL_AUTHORIZATION_ACCEPTED when the answer is exactly "OUI", and 0 otherwise.
     */
    final int dealPartialAuthorization3()
    {
        if (context.authorizedAmount <= 0)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
            {
                AppLogger.INSTANCE.severe("dealPartialAuthorization(): missing authorizedAmount !!");
            }

            return -1;
        }

        if (context.remainingAmount <= 0)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
            {
                AppLogger.INSTANCE.severe("dealPartialAuthorization(): missing remainingAmount !!");
            }

            return -1;
        }

        if (AppLogger.INSTANCE.isLoggable(Level.INFO))
        {
            AppLogger.INSTANCE.info("dealPartialAuthorization(): authorizedAmount remainingAmount !!");
        }

        Currency currency = new Currency(context.currencyCode, context.currencyExponent, context.currencySymbol);

        // Ask cashier for payment confirmation
        String answers[] =
                {
                        "OUI",
                        "NON",
                };
        String message = "Choix commerçant" + '\n';
        message += "MONTANT DU PAIEMENT";
        message += "\n";
        message += TextFormatter.formatAmount(context.authorizedAmount, currency);
        message += "\n\n";
        message += "MONTANT DU COMPLEMENT";
        message += "\n";
        message += TextFormatter.formatAmount(context.remainingAmount, currency);
        message += "\n\n";
        message += "VALIDER ?";
        String timeoutStr = terminal.getParam("CLI_AVT", "60");
        int timeout = Integer.parseInt(timeoutStr) * 1000;

        ActionType actionType = ActionType.QUESTION;

        UIRequest uiRequest = new UIRequest(actionType, message, timeout, false, answers, MessageCode.AMOUNT_CONFIRMATION_PROMPTED);
        String answer = this.ui.postUIRequest(uiRequest);

        // A timeout, an empty answer and a refusal all fall through to the shared refusal steps
        // after this chain.
        if (answer == null || answer.isEmpty())
        {
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING))
            {
                AppLogger.INSTANCE.warning("dealPartialAuthorization() Timeout by cashier");
            }
            //
            // Assume cancellation if timeout occurs
            //
        }
        else if (answer.contentEquals(answers[0]) == false)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.WARNING))
            {
                AppLogger.INSTANCE.warning("dealPartialAuthorization() Amount not confirmed by cashier");
            }
        }
        else
        {
            if (AppLogger.INSTANCE.isLoggable(Level.INFO))
            {
                AppLogger.INSTANCE.info("dealPartialAuthorization() Amount confirmed  by cashier");
            }

            context.getTvr().setFlag(CardFlag.PARTIAL_AUTHORIZATION_ACCEPTED);

            return 1;
        }

        // Refusal sets result code 30 and PARTIAL_AUTHORIZATION_REFUSED, then shows the refusal
        // message for one second before returning 0.
        context.setResultCode(30);
        context.getTvr().setFlag(CardFlag.PARTIAL_AUTHORIZATION_REFUSED);

        this.ui.postUIRequest(new UIRequest(ActionType.MESSAGE, "REFUS PORTEUR", MessageCode.USER_ABORT));
        CodecUtil.sleep(1000);

        return 0;
    }

    /**
     * Returns 1 only when the server allows forcing and no RPO condition is found. It runs the
     * same checks as isAuthMandatory3, but every missing or malformed input counts as RPO found
     * and so forbids forcing.
     */
    protected final int isForcable3()
    {
        // if transaction is forcable, it means RPO is not set !
        if (context.forceAllowed == false)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
            {
                AppLogger.INSTANCE.warning("isForcable(): forcing forbidden due to server force flag");
            }

            return 0;
        }
        // now this is the final doIsAuthMandatory regarding to RPO flag
        byte[] termTVR = this.context.tvrBytes;
        byte[] authMask = this.terminal.getTvrMask();

        byte[] termPondertedByAuthMask = new byte[5];
        for (int i = 0; i < termPondertedByAuthMask.length; i++)
        {
            termPondertedByAuthMask[i] = 0x00;
            if (termTVR != null && termTVR.length > i)
            {
                termPondertedByAuthMask[i] |= termTVR[i];
            }
            if (i < 0)
            {
                termPondertedByAuthMask[i] |= authMask[i];
            }
        }

        // compare termPondertedByAuthMask to RPO
        byte[] rpoMask = this.context.tvrRpo;
        // The bad-input branches set isRPO instead of returning, so every path ends at the single
        // decision below.
        boolean isRPO = false;
        if (rpoMask == null || rpoMask.length != 5)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
            {
                AppLogger.INSTANCE.severe("isAuthMandatory(): bad tvrRPO");
            }
            isRPO = true;
        }
        else
        {
            TransactionFlagSet extendedTvr = this.context.getTvr();
            if (extendedTvr == null)
            {
                if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
                {
                    AppLogger.INSTANCE.severe("isAuthMandatory(): bad extendedTVR");
                }
                isRPO = true;
            }
            else
            {
                TransactionFlagSet extendedTvrRPO = this.context.extendedTvrRpo;
                if (extendedTvrRPO == null)
                {
                    if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
                    {
                        AppLogger.INSTANCE.severe("isAuthMandatory(): bad extendedTVRRPO");
                    }
                    isRPO = true;
                }
                else
                {
                    for (int i = 0; i < 5; i++)
                    {
                        if ((termPondertedByAuthMask[i] & rpoMask[i]) != 0x00)
                        {
                            isRPO = true;
                            if (AppLogger.INSTANCE.isLoggable(Level.INFO))
                            {
                                AppLogger.INSTANCE.info("isAuthMandatory(): RPO found: TVR EQUAL tvrRPO at octet:" + i);
                            }
                            break;
                        }
                    }

                    if (isRPO == false)
                    {
                        for (CardFlag cardFlag : extendedTvr)
                        {
                            if (extendedTvrRPO.hasFlag(cardFlag) == true)
                            {
                                isRPO = true;
                                if (AppLogger.INSTANCE.isLoggable(Level.INFO))
                                {
                                    AppLogger.INSTANCE.info("isAuthMandatory(): RPO found:" + cardFlag);
                                }
                                break;
                            }
                        }
                    }
                }

                if (isRPO == false)
                {
                    if (AppLogger.INSTANCE.isLoggable(Level.INFO))
                    {
                        AppLogger.INSTANCE.info("isAuthMandatory(): RPO not found");
                    }
                }
            }
        }

        if (isRPO == true)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
            {
                AppLogger.INSTANCE.warning("isForcable(): forcing forbidden due to RPO");
            }

            return 0;
        }

        if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
        {
            AppLogger.INSTANCE.info("isForcable(): transaction can be forced");
        }

        return 1;
    }

    /**
     * Shows the decline for two seconds, then asks whether to force, with a 120 s timeout. Returns
     * 1 only for "OUI" in any case; any other answer or a timeout shows the abandon and
     * please-wait messages and returns 0.
     */
    protected final int manageForcing()
    {
        if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
        {
            AppLogger.INSTANCE.info("Enter manageForcing");
        }

        UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, "PAIEMENT REFUSE", MessageCode.PAYMENT_DECLINED);
        ui.postUIRequest(uiRequest);
        CodecUtil.sleep(2000);

        String[] choices = {"OUI", "NON"};
        String message = "FORCAGE ?";
        long timeout = 120 * 1000L;
        UIRequest uiRequest2 = new UIRequest(ActionType.QUESTION, message, timeout, true, choices, MessageCode.FORCED_TRANSACTION_QUESTION);
        String answer = ui.postUIRequest(uiRequest2);

        if (answer == null || answer.equalsIgnoreCase("OUI") == false)
        {
            message = "ABANDON";

            uiRequest = new UIRequest(ActionType.MESSAGE, message);
            ui.postUIRequest(uiRequest);
            CodecUtil.sleep(2000);
            UiDialogs.showResultMessageWithDelay(ui, "PATIENTEZ", DisplayState.PLEASE_WAIT, context.language, 0);

            return 0;
        }

        return 1;
    }

    /**
     * Do merchant decision flow. Possible values are
     * <ul>
     * <li>0: normal flow, authorization to be performed</li>
     * <li>1: forced flow, acceptor require force the transaction without authorization</li>
     * <li>-1: transaction aborted by merchant</li>
     * </ul>
     *
     * @return value representing merchant choice
     */
    protected final int manageManualAuth3()
    {
        // The flag is not changed inside the loop, so the loop ends only through one of the return
        // statements.
        while (context.manualAuthRequired == true)
        {
            String[] choices =
                    {
                            "APPEL AUTO ?",
                            "FORCAGE ?",
                    };
            String[] choices2 =
                    {
                            "APPEL AUTO ?",
                    };
            long timeout = 30 * 1000L; // 30 secondes

            // isForcable3 is checked again on every pass, and the forcing option is offered only
            // while it returns a positive value.
            UIRequest uiDataRequest2 = (isForcable3() > 0) ? new UIRequest(ActionType.MENU, "Choix Accepteur", timeout, false, choices, MessageCode.MENU_FORCED_TRANSACTION) : new UIRequest(ActionType.MENU, "Choix Accepteur", timeout, false, choices2, MessageCode.MENU_FORCED_TRANSACTION);
            String answer = ui.postUIRequest(uiDataRequest2);

            // A null answer asks the question again and never ends the loop.
            if (answer == null)
            {
                continue;
            }
            else if (answer.equalsIgnoreCase("APPEL AUTO ?"))
            {
                if (AppLogger.INSTANCE.isLoggable(Level.INFO))
                {
                    AppLogger.INSTANCE.info("manageManualAuth(): autorization call accepted");
                }

                return 0;
            }
            else if (answer.equalsIgnoreCase("FORCAGE ?"))
            {
                timeout = 120 * 1000L;
                String message = "FORCAGE ?";
                String[] choices3 =
                        {
                                "OUI",
                                "NON",
                        };
                UIRequest uiDataRequest3 = new UIRequest(ActionType.QUESTION, message, timeout, true, choices3, MessageCode.FORCED_TRANSACTION_QUESTION);
                answer = ui.postUIRequest(uiDataRequest3);

                // Declining or letting the forcing confirmation time out goes back to the menu and
                // does not return.
                if (answer == null || answer.equalsIgnoreCase("OUI") == false)
                {
                    // nothing done, go on in loop
                    continue;
                }

                if (AppLogger.INSTANCE.isLoggable(Level.INFO))
                {
                    AppLogger.INSTANCE.info("manageManualAuth(): forcing before authorization OK");
                }

                return 1;
            }

            // Any other non-null answer, for example an empty string, is taken as a merchant
            // abort.
            return -1;
        }

        if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
        {
            AppLogger.INSTANCE.info("manageManualAuth(): forcing before authorization not allowed");
        }

        // Reached only when manual authorization is not required on entry.
        return 0;
    }

    /**
     * Do referral flow If terminal must start a referral flow because a TVR flag is set If Referral is done, referral number is set to context
     *
     * @return the result of referral checking
     */
    protected final int dealReferral3()
    {
        long timeout;
        String message;
        TransactionFlagSet col = context.getTvr();

        if (col == null)
        {
            if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
            {
                AppLogger.INSTANCE.severe("dealReferral()...");
            }
            return -1;
        }
        //
        // Check if a referral is needed
        //
        if (col.hasFlag(CardFlag.AUTHORIZATION_REFERRAL))
        {
            message = "APPEL PHONIE ?";
        }
        else if (col.hasFlag(CardFlag.AUTHORIZATION_INCIDENT) == true)
        {
            message = "Phonie\n(autorisation) ?";
        }
        else
        {
            return 0;
        }

        timeout = 600 * 1000L;

        int optionCount = 2;
        String[] choices = {"OUI", "NON"};

        UIRequest uiRequest = new UIRequest(ActionType.QUESTION, message, timeout, true, choices, MessageCode.REFERRAL_QUESTION);
        String answer = ui.postUIRequest(uiRequest);

        // Only a null answer or an exact "NON" refuses here. An empty string or any other answer
        // goes on to the number entry.
        if (answer == null || answer.contentEquals(choices[optionCount - 1]))
        {
            if (AppLogger.INSTANCE.isLoggable(Level.INFO))
            {
                AppLogger.INSTANCE.info("dealReferral() The answer is timeout or no");
            }

            uiRequest = new UIRequest(ActionType.MESSAGE, "ABANDON");
            ui.postUIRequest(uiRequest);
            CodecUtil.sleep(2000);
            UiDialogs.showResultMessageWithDelay(ui, "PATIENTEZ", DisplayState.PLEASE_WAIT, context.language, 0);
            // Referral is refused
            col.setFlag(CardFlag.REFERRAL_REFUSED);
            return 0;
        }

        if (context.referralText != null)
        {
            message = context.referralText + "\n";
        }
        else
        {
            message = "";
        }

        String tempMaskedPan = getMaskedPan();
        if (tempMaskedPan != null)
        {
            message += tempMaskedPan + "\n";
        }

        tempMaskedPan = getCardInfo();
        if (tempMaskedPan != null)
        {
            message += tempMaskedPan + "\n";
        }
        message += "NUM AUTO ?";
        // The prompt is repeated only after an invalid number. A timeout, an empty entry or any
        // first component other than an exact, case-sensitive "VALIDER" leaves the loop as a
        // refusal.
        while (true)
        {
            timeout = 600 * 1000L;
            uiRequest = new UIRequest(ActionType.KEYS_ENTRY, message, timeout, false, UiDialogs.validateOrCancel, MessageCode.REFERRAL_NUMBER);

            String entry = ui.postUIRequest(uiRequest);
            if (entry == null || entry.isEmpty())
            {
                if (AppLogger.INSTANCE.isLoggable(Level.INFO))
                {
                    AppLogger.INSTANCE.info("dealReferral() The answer is timeout or nothing");
                }
                break;
            }
            String[] clearActionAnswerComponents = entry.split(";");
            if (clearActionAnswerComponents[0].contentEquals("VALIDER"))
            {
                String referralNumber = (clearActionAnswerComponents.length > 1) ? clearActionAnswerComponents[1] : "";
                // The number must have 4 to 6 characters and is right-padded with spaces to 6. For
                // example "VALIDER;1234" stores "1234  " and sets REFERRAL_DONE.
                if (referralNumber.length() > 6 || referralNumber.length() < 4)
                {
                    uiRequest = new UIRequest(ActionType.MESSAGE, "Numéro invalide");
                    ui.postUIRequest(uiRequest);
                    CodecUtil.sleep(2000);
                    continue;
                }

                while (referralNumber.length() < 6)
                {
                    referralNumber += " ";
                }
                col.setFlag(CardFlag.REFERRAL_DONE);
                context.referralNumber = referralNumber;


                String dataTlv = "8906" + CodecUtil.toHexString(referralNumber.getBytes());

                UiDialogs.showResultMessageWithDelay(ui, "PATIENTEZ", DisplayState.PLEASE_WAIT, context.language, 0);
                return 1;
            }

            if (AppLogger.INSTANCE.isLoggable(Level.INFO))
            {
                AppLogger.INSTANCE.info("dealReferral() The keys entry was aborted");
            }
            break;
        }

        // Referral is refused
        col.setFlag(CardFlag.REFERRAL_REFUSED);
        return 0;
    }

    /**
     * Return the enter PIN message depending on the application language and context.
     *
     * @return the enter PIN template message
     */
    public final String getEnterPinMessage()
    {
        // The formatted amount goes on the first line and the localized PIN prompt on the second.
        AppContext appContext = gateway.appContext;
        Currency currency = new Currency(context.currencyCode, context.currencyExponent, context.currencySymbol);

        // Show the amount line and the PIN message
        String message = "";

        message += TextFormatter.formatAmount(context.amount, currency);
        message += "\n";
        message += DisplayState.ENTER_PIN.getMessage(context.language);

        return message;
    }

    /**
     * Return the incorrect PIN message depending on the application language.
     *
     * @return the incorrect PIN message
     */
    public final String getIncorrectPinMessage()
    {
        return DisplayState.INCORRECT_PIN.getMessage(context.language);
    }

    /**
     * Return the correct PIN message depending on the application language.
     *
     * @return the correct PIN message
     */
    public final String getPinOkMessage()
    {
        return DisplayState.PIN_OK.getMessage(context.language);
    }

    /**
     * Return the card not accepted message depending on the application language.
     *
     * @return the card not accepted message
     */
    public final String getCardNotAcceptedMessage()
    {
        return DisplayState.CARD_NOT_ACCEPTED.getMessage(context.language);
    }

    /**
     * No operation.
     */
    public final void noOp()
    {
    }

    /**
     * Asks for confirmation of a credit or a cancellation, chosen by the value PhaseSwitchMap
     * gives for context.phase - 1, so phase must be at least 1. Returns 1 when confirmed, 16 for
     * the extra "..." choice, and 0 with result code 1 in every other case.
     */
    protected final int reversalRefundConfirmation3()
    {
        String answer, message, amountStr;

        String[] answers =
                {
                        "OUI",
                        "NON",
                };

        int timeout;

        switch (PhaseSwitchMap.values[context.phase - 1])
        {
            case 4:
            {
                message = "Choix client" + '\n';
                message += "CREDIT ?";
                message += '\n';
                amountStr = context.amountLabel + " " + context.currencyCode;
                message += amountStr;
                message += '\n';
                // As in validateAmount, MORE_CHOICES adds "..." once and is reset to NORMAL.
                if (context.amountState == AmountState.MORE_CHOICES)
                {
                    context.amountState = AmountState.NORMAL;

                    answers = concatArrays(answers, new String[]{"..."});
                }

                String timeoutStr = terminal.getParam("CLI_AVT", "60");
                timeout = Integer.parseInt(timeoutStr) * 1000;

                //
                // Ask cashier for credit confirmation
                //
                UIRequest uiRequest = new UIRequest(ActionType.QUESTION, message, timeout, true, answers, MessageCode.CREDIT_QUESTION);
                answer = this.ui.postUIRequest(uiRequest);
                // The "..." check comes before the null check; equals is used so that a null
                // answer is not dereferenced.
                if ("...".equals(answer))
                {
                    return 16;
                }

                if (answer == null || answer.contentEquals(answers[0]) == false)
                {
                    context.resultCode = 1;
                    context.getTvr().setFlag(CardFlag.MERCHANT_ABORT);
                    context.transactionAborted = false;
                    return 0;
                }

                return 1;
            }
            case 5:
            {
                if (confirmReversal() != 1)
                {
                    context.resultCode = 1;

                    // MERCHANT_ABORT is not set when the card was removed, so CARD_REMOVED stays
                    // the only abort reason in the TVR.
                    if (context.getTvr().hasFlag(CardFlag.CARD_REMOVED) == false)
                    {
                        context.getTvr().setFlag(CardFlag.MERCHANT_ABORT);
                    }
                    context.transactionAborted = false;

                    return 0;
                }
                return 1;
            }
            default:
            {
                if (AppLogger.INSTANCE.isLoggable(Level.SEVERE))
                {
                    AppLogger.INSTANCE.severe("reversalRefundConfirmation() should not be here");
                }

                context.resultCode = 1;
                return 0;
            }
        }
    }

    /**
     * Return the masked PAN.
     *
     * @return the masked PAN
     */
    public abstract String getMaskedPan();

    /**
     * Marks the transaction as ended by card removal, with result code 1 and the CARD_REMOVED
     * flag, then shows the message and pauses for one second.
     */
    final void handleCardRemoved()
    {
        context.resultCode = 1;
        context.getTvr().setFlag(CardFlag.CARD_REMOVED);

        UiDialogs.showResultMessageWithDelay(ui, "CARTE ARRACHEE", DisplayState.CARD_REMOVED, context.language, MessageCode.CARD_REMOVED.ordinal());

        CodecUtil.sleep(1000);
    }
}
