/*
 * Turns transaction events into MESSAGE and QUESTION requests posted to a UICallback, and makes
 * the calling thread wait while a timed message is shown. Most result texts go through
 * showMessageWithResult. It starts from a fixed sample text and, unless the index is
 * ErrorCodes.FRENCH, adds the DisplayState text on a second line. It then posts the request with
 * the display time and sleeps for that same time. Parameters named errorCode act as language
 * indexes: they are compared with ErrorCodes.FRENCH and passed to getText. Questions only post
 * their request and return without waiting for an answer.
 */
package com.sylavex;

import com.sylavex.common.client.callback.ActionType;
import com.sylavex.common.client.callback.UICallback;
import com.sylavex.common.client.callback.UIRequest;
import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.client.model.TransactionType;

import java.util.Locale;
import java.util.logging.Level;

/**
 * This utility carries helper methods for dialogs with user callback.
 *
 */
public final class UiDialogs {
    
    /**
     * The cancel button label.
     */
    private static String cancelLabel = "ANNULER";

    
    /**
     * Options with a single validate button.
     */
    public static final String[] validateOnly = new String[]{"VALIDER"};
    
    /**
     * Options with a validate and a cancel button.
     */
    public static final String[] validateOrCancel = new String[]{"VALIDER", "ANNULER"};

    /**
     * The validation button label.
     */
    private static String validateLabel = "VALIDER";

    /**
     * Show a message.
     *
     * @param callback The callback receiving the request
     * @param text     Text to display on the screen
     * @return Always 1.
     */
    private static int showMessage(final UICallback callback, final String text) {
        // Sends neither a display time nor a message code, and returns at once.
        final UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, text);
        callback.postUIRequest(uiRequest);
        return 1;
    }

    /**
     * Show a message; the given amount of time (in milliseconds) is ignored.
     *
     * @param callback   The callback receiving the request.
     * @param text       Text to display on the screen.
     * @param iTimeoutMs Time the message is displayed.
     * @return Always 1.
     */
    private static int showTimedMessage(final UICallback callback, final String text, final int iTimeoutMs) {
        // iTimeoutMs reaches neither the UIRequest nor a wait, so this posts the same request as
        // showMessage.
        final UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, text);
        callback.postUIRequest(uiRequest);
        return 1;
    }


    /**
     * Show a message and wait a given amount of time (in milliseconds).
     *
     * @param callback   The callback receiving the request.
     * @param text       Text to display on the screen.
     * @param iTimeoutMs Time to wait after the message is posted.
     * @param code       The message code, may be null.
     * @return Always 1
     */
    public static int showMessageWithCode(final UICallback callback, final String text, final int iTimeoutMs, final MessageCode code) {
        // The code-less UIRequest constructor is used when no message code is given.
        if (code == null) {
            callback.postUIRequest(new UIRequest(ActionType.MESSAGE, text));
        } else {
            callback.postUIRequest(new UIRequest(ActionType.MESSAGE, text, code));
        }
        // Zero or a negative timeout posts the message without blocking the calling thread.
        if (iTimeoutMs > 0) {
            CodecUtil.sleep(iTimeoutMs);
        }
        // The fixed 1 does not say whether the UI showed anything.
        return 1;
    }

    /**
     * Show the specified message with the localized state text, without waiting.
     *
     * @param callback     The callback receiving the request.
     * @param textToSample Sample of the text to display
     * @param errorCode    Index used to localize the state text
     * @return Always 1.
     */
    private static int showResultMessage(final UICallback callback, final String textToSample, final DisplayState displayState, final int errorCode) {
        // A zero timeout means no display time is sent and no sleep happens; the code is always
        // UNKNOWN.
        return showMessageWithResult(callback, textToSample, displayState, errorCode, 0, MessageCode.UNKNOWN);
    }

    /**
     * Show the specified message with the localized state text.
     *
     * @param callback     The callback receiving the request.
     * @param textToSample Sample of the text to display
     * @param errorCode    Index used to localize the state text
     * @param iTimeoutMs   Time to wait after the message is posted.
     * @return Always 1.
     */
    public static int showResultMessageWithDelay(final UICallback callback, final String textToSample, final DisplayState displayState, final int errorCode, final int iTimeoutMs) {
        // Same as showResultMessage but with the caller's wait; the code is still UNKNOWN.
        return showMessageWithResult(callback, textToSample, displayState, errorCode, iTimeoutMs, MessageCode.UNKNOWN);
    }

    /**
     *  Shows the textToSample with two localized state texts for 2000 milliseconds.
     *
     * @param callback     The callback receiving the request.
     * @param textToSample The first part of the message.
     * @param errorCode    Index used to localize the state texts.
     * @param iTimeoutMs   Unused, the message is always displayed for 2000 milliseconds.
     * @param messageCode  The message code.
     * @return Always return 1.
     */
    private static int showTimedResultMessage(final UICallback callback, final String textToSample, final DisplayState errDisplayState, final DisplayState okDisplayState, final int errorCode, final int iTimeoutMs, final MessageCode messageCode) {
        // Example with a non-French index: "PAIEMENT ACCEPTE\nSIGNATURE" becomes four lines: the
        // two sample lines, then the errDisplayState text, then the okDisplayState text.
        String sample = textToSample;
        // In French the sample alone is shown. For other languages, the two localized state texts
        // are added on separate lines.
        if (errorCode != ErrorCodes.FRENCH) {
            sample = textToSample + "\n";
            sample += errDisplayState.getText(errorCode);
            sample += "\n";
            sample += okDisplayState.getText(errorCode);
        }
        // The display time and the wait are fixed at 2000 ms whatever iTimeoutMs holds.
        UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, sample, 2000, false, null, messageCode);
        callback.postUIRequest(uiRequest);
        // Blocks the caller for the whole display time after posting.
        CodecUtil.sleep(2000);
        return 1;
    }
    /**
     * Gives the index associated to the corresponding language code.
     *
     * @param language Code indicating the considered language.
     * @return Index associated to the language in the corresponding array.
     */
    private static int languageIndex(final String language) {
        // Maps a two-letter code to an ErrorCodes index. A null language throws
        // NullPointerException at toLowerCase. Longer codes such as "fr-FR" do not match any case.
        int languageIndex;
        String languageCode;
        // Lower-casing lets "FR" and "fr" match the same case.
        languageCode = language.toLowerCase(Locale.getDefault());

        switch (languageCode) {
            case "de":
                languageIndex = ErrorCodes.GERMAN;
                break;
            case "en":
                languageIndex = ErrorCodes.ENGLISH;
                break;
            case "it":
                languageIndex = ErrorCodes.ITALIAN;
                break;
            case "es":
                languageIndex = ErrorCodes.SPANISH;
                break;
            case "nl":
                languageIndex = ErrorCodes.DUTCH;
                break;
            case "fr":
                languageIndex = ErrorCodes.FRENCH;
                break;
            // Any unknown code falls back to French, the same index as "fr", and is logged.
            default:
                languageIndex = ErrorCodes.FRENCH;
                // Unknown code
                if (AppLogger.INSTANCE.isLoggable(Level.SEVERE)) {
                    AppLogger.INSTANCE.severe("languageCode(): unknown language -> let's use French :" + language);
                }
        }

        return languageIndex;
    }

    /**
     * Tells the user that the transaction type is declined and asks for validation.
     *
     * @param callback The callback receiving the request.
     */
    public static void askTransactionTypeDenied(final UICallback callback) {
        // Waits up to 30 seconds for the single validate answer.
        callback.postUIRequest(new UIRequest(ActionType.QUESTION, "TYPE TRANS REFUS", 30000L, false, validateOnly, MessageCode.TRANSACTION_TYPE_DECLINED));
    }

    /**
     * Shows a message in case of a declined demand.
     *
     * @param callback        The callback receiving the request.
     * @param errorCode       Index used to localize the state text.
     * @param transactionType Transaction type.
     */
    public static void showDeclined(final UICallback callback, final int errorCode, final TransactionType transactionType) {
        // Every branch sets all three, since default takes any type not listed.
        String sample;
        DisplayState errDisplayState;
        MessageCode messageCode;

        // A null transactionType throws NullPointerException here, as a switch on a null enum
        // does.
        switch (transactionType) {
            case CREDIT:
            case CREDIT_VAD:
            case VAD_CREDIT:
                errDisplayState = DisplayState.REFUND_DENIED;
                messageCode = MessageCode.CREDIT_DECLINED;
                sample = "CREDIT REFUSE";
                break;

            // Voids use the cancel texts and the REVERSAL_DECLINED code.
            case VOID:
            case VOID_VAD:
            case VAD_VOID:
                errDisplayState = DisplayState.CANCEL_DENIED;
                messageCode = MessageCode.REVERSAL_DECLINED;
                sample = "ANNUL REFUSEE";
                break;

            case DEBIT:
            case DEBIT_VAD:
            case VAD_DEBIT:
            // Debit types and any unlisted type share the payment-declined text.
            default:
                errDisplayState = DisplayState.PAYMENT_DECLINED;
                messageCode = MessageCode.PAYMENT_DECLINED;
                sample = "PAIEMENT REFUSE";
                break;
        }

        // Posts the message, then blocks for 1000 ms.
        showMessageWithResult(callback, sample, errDisplayState, errorCode, 1000, messageCode);
    }

    /**
     * Shows the accepted message for the type of transaction specified.
     *
     * @param callback        The callback receiving the request.
     * @param errorCode       Index used to localize the state text.
     * @param transactionType The type of transaction.
     * @param withSign        Whether a payment needs a signature.
     * @param needSign        Whether the payment message is shown instead of the credit or cancel one.
     */
    public static void showAccepted(final UICallback callback, final int errorCode, final TransactionType transactionType, final boolean withSign, boolean needSign) {
        // Credits and voids look only at needSign, debits only at withSign. Every path except the
        // signature one sends MessageCode.PAYMENT_ACCEPTED and blocks for 500 ms.
        switch (transactionType) {
            case CREDIT:
            case CREDIT_VAD:
            case VAD_CREDIT:
                // needSign replaces the credit text with the payment-accepted text.
                if (needSign) {
                    showMessageWithResult(callback, "PAIEMENT ACCEPTE", DisplayState.PAYMENT_APPROVED, errorCode, 500, MessageCode.PAYMENT_ACCEPTED);
                } else {
                    showMessageWithResult(callback, "CREDIT ACCEPTE", DisplayState.REFUND_APPROVED, errorCode, 500, MessageCode.PAYMENT_ACCEPTED);
                }
                break;

            case VOID:
            case VOID_VAD:
            case VAD_VOID:
                // As for credits, needSign swaps the cancel text for the payment text.
                if (needSign) {
                    showMessageWithResult(callback, "PAIEMENT ACCEPTE", DisplayState.PAYMENT_APPROVED, errorCode, 500, MessageCode.PAYMENT_ACCEPTED);
                } else {
                    showMessageWithResult(callback, "ANNULATION ACCEPTEE", DisplayState.CANCEL_APPROVED, errorCode, 500, MessageCode.PAYMENT_ACCEPTED);
                }
                break;

            case DEBIT:
            case DEBIT_VAD:
            case VAD_DEBIT:
            default:
                // A debit with a signature shows two state lines and blocks for 2000 ms; otherwise
                // it blocks for 500 ms.
                if (withSign) {
                    showTimedResultMessage(callback, "PAIEMENT ACCEPTE\nSIGNATURE", DisplayState.PAYMENT_APPROVED, DisplayState.SIGNATURE, errorCode, 2000, MessageCode.PAYMENT_ACCEPTED_WITH_SIGNATURE);
                    // Without this break, the plain accepted message below would follow the
                    // signature message.
                    break;
                }
                showMessageWithResult(callback, "PAIEMENT ACCEPTE", DisplayState.PAYMENT_APPROVED, errorCode, 500, MessageCode.PAYMENT_ACCEPTED);
                break;
        }
    }

    /**
     * Shows the localized text of the given state without waiting.
     *
     * @param callback     The callback receiving the request.
     * @param displayState The state whose text is displayed.
     * @param errorCode    Index used to localize the state text.
     */
    private static void showOperationResult(final UICallback callback, final DisplayState displayState, final int errorCode) {
        // A timeout of 0 and a null code post a plain message without waiting.
        showTimedMessageWithCode(callback, displayState.getText(errorCode), 0, null);
    }

    /**
     * Shows the localized text of the given state without waiting.
     *
     * @param callback     The callback receiving the request.
     * @param displayState The state whose text is displayed.
     * @param errorCode    Index used to localize the state text.
     * @param iTimeoutMs   Unused.
     */
    private static void showOperationResultWithDelay(final UICallback callback, final DisplayState displayState, final int errorCode, final int iTimeoutMs) {
        // iTimeoutMs is not passed on; the 0 posts the text and returns at once, as
        // showOperationResult does.
        showTimedMessageWithCode(callback, displayState.getText(errorCode), 0, null);
    }
    /**
     * The arguments reach askQuestion as the text, then data.language as the index for the option,
     * then errorCode in the timeoutMs position, then the code.
     */
    private static void showCardResult(final UICallback callback, final DisplayState displayState, final TransactionContext data, final int errorCode, final MessageCode messageCode) {
        // The state text and the question are localized with the context's language, not
        // errorCode.
        askQuestion(callback, displayState.getText(data.language), data.language, errorCode, messageCode);
    }
    /**
     * Builds the same question as showCardResult, from the errDisplayState text.
     */
    private static void showCardResultWithSecondary(final UICallback callback, final DisplayState errDisplayState, final DisplayState okDisplayState, final TransactionContext data, final int errorCode, final MessageCode messageCode) {
        askQuestion(callback, errDisplayState.getText(data.language), data.language, errorCode, messageCode);
    }

    /**
     * Asks the user to validate the question.
     *
     * @param callback     The callback receiving the request.
     * @param textToSample Questions to ask to the user
     * @param errorCode    Index used to localize the validate option
     * @param timeoutMs    Timeout of the question
     * @param messageCode  The message code
     */
    public static void askQuestion(final UICallback callback, final String textToSample, final int errorCode, final int timeoutMs, final MessageCode messageCode) {
        // The text goes out as given, with no state line. The single option is localized through
        // buildValidateOptions, unlike askQuestionWithResult.
        UIRequest uiRequest = new UIRequest(ActionType.QUESTION, textToSample, timeoutMs, false, buildValidateOptions(errorCode), messageCode);
        callback.postUIRequest(uiRequest);
    }

    /**
     * Asks the user to validate the question.
     *
     * @param callback     The callback receiving the request.
     * @param textToSample Questions to ask to the user
     * @param errorCode    Index used to localize the state text
     * @param timeoutMs    Timeout to display the message
     */
    public static void askQuestionWithResult(final UICallback callback, final String textToSample, final DisplayState displayState, final int errorCode, final int timeoutMs, final MessageCode messageCode) {
        String sample = textToSample;

        // A null state, errorCode 0 or French leaves the sample alone; otherwise the localized
        // state text goes on a new line.
        if (displayState != null && errorCode != 0 && errorCode != ErrorCodes.FRENCH) {
            sample = textToSample + "\n";
            sample += displayState.getText(errorCode);
        }

        // The options are the fixed validate label, not the localized one.
        UIRequest uiRequest = new UIRequest(ActionType.QUESTION, sample, timeoutMs, false, validateOnly, messageCode);
        callback.postUIRequest(uiRequest);
    }

    /**
     * Builds the options of a question with a single localized validate button.
     *
     * @param errorCode Index used to localize the option
     * @return The options.
     */
    public static String[] buildValidateOptions(final int errorCode) {
        // A new array on each call, so a caller may change it without affecting other calls.
        return new String[]{DisplayState.VALIDATE.getText(errorCode)
        };
    }

    /**
     * Shows the message with the localized state text and waits the given time.
     *
     * @param callback  The callback receiving the request
     * @param sample    The sample of the message to display
     * @param errorCode Index used to localize the state text
     * @param iTimeout  Time the message is displayed
     * @return Always return 1.
     */
    private static int showMessageWithResult(final UICallback callback, final String sample, final DisplayState displayState, final int errorCode, final int iTimeout, final MessageCode messageCode) {
        // Example with errorCode ErrorCodes.ENGLISH: "CREDIT REFUSE" becomes "CREDIT REFUSE\n"
        // plus the REFUND_DENIED text for that index. With ErrorCodes.FRENCH, the sample is sent
        // alone.
        String textLocal = sample;

        // Non-French messages get the localized state text on a second line; French shows the
        // sample alone.
        if (errorCode != ErrorCodes.FRENCH) {
            textLocal = sample + "\n";
            textLocal += displayState.getText(errorCode);
        }
        // The display time sent to the UI equals the time this thread then sleeps.
        final UIRequest uiRequest = new UIRequest(ActionType.MESSAGE, textLocal, iTimeout, false, null, messageCode);
        callback.postUIRequest(uiRequest);
        // With zero or a negative value, the message is posted and the thread goes on at once.
        if(iTimeout > 0)  {
            CodecUtil.sleep(iTimeout);
        }
        return 1;
    }

    /**
     * Gives the localized validate label.
     *
     * @param errorCode Index used to localize the label
     * @return The validate label.
     */
    private static String validateLabelFor(int errorCode) {
        // Gives the same text as the single option built by buildValidateOptions.
        return DisplayState.VALIDATE.getText(errorCode);
    }

    /**
     * Shows the message and waits the given time.
     *
     * @param callback     The callback receiving the request.
     * @param textToSample The text to display.
     * @param errorCode    Time to wait after the message is posted.
     */
    public static void showTimedMessageWithCode(final UICallback callback, final String textToSample, final int errorCode, final MessageCode messageCode) {
        // The third parameter is passed on as the wait time in milliseconds.
        showMessageWithCode(callback, textToSample, errorCode, messageCode);
    }

    /**
     * Gives the localized cancel label.
     *
     * @param errorCode Index used to localize the label
     * @return The cancel label.
     */
    private static String cancelLabelFor(int errorCode) {
        // Both label helpers take the DisplayState text for the same index, so they match the
        // options buildValidateCancelOptions builds.
        return DisplayState.CANCEL.getText(errorCode);
    }

    /**
     * Compute a string array of two items representing validate and cancel answers.
     * @param errorCode Index used to localize the labels.
     * @return String array.
     */
    private static String[] buildValidateCancelOptions(int errorCode) {
        // Validate comes first and cancel second, in the same order as validateOrCancel.
        return new String[]{DisplayState.VALIDATE.getText(errorCode), DisplayState.CANCEL.getText(errorCode)};
    }


}
