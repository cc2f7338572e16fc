/**
 * Stand-in for the card terminal SDK's MessageCode: what a prompt is about, so the POS can show its
 * own screen instead of the text. The terminal sends the number; fromCode reads it back. The
 * numbers are this stand-in's own, in the order below.
 */
package com.sylavex.common.client.model;

public enum MessageCode {
    UNKNOWN(0),
    PLEASE_WAIT(1),
    CARD_ENTRY_PROMPTED(2),
    PIN_ENTRY_PROMPTED(3),
    REMOVE_CARD_PROMPTED(4),
    CARD_REMOVED(5),
    USER_ABORT(6),
    AUTOR_IN_PROGRESS(7),
    AUTOR_ERROR(8),
    PAYMENT_ACCEPTED(9),
    PAYMENT_ACCEPTED_WITH_SIGNATURE(10),
    PAYMENT_DECLINED(11),
    REVERSAL_DECLINED(12),
    CREDIT_DECLINED(13),
    CARD_NOT_YET_VALID(14),
    BLOCKED_CARD(15),
    POSMATE_FIRMWARE_UPDATE(16),
    UPDATING_APPLICATION(17),
    AMOUNT_CONFIRMATION_PROMPTED(18),
    CREDIT_QUESTION(19),
    REVERSAL_QUESTION(20),
    FORCED_TRANSACTION_QUESTION(21),
    MENU_FORCED_TRANSACTION(22),
    REFERRAL_QUESTION(23),
    REFERRAL_NUMBER(24),
    RESERVATION_REFERENCE(25),
    STAN_KEY_ENTRY(26),
    DIFERRED_DEBIT(27),
    CODE_DISPLAY_REQUIRED(28),
    ACQUIRER_CUSTOM_MESSAGE(29),
    TRANSACTION_TYPE_DECLINED(30),
    CURRENCY_DECLINED(31),
    DUPLICATE_TRANSACTION(32),
    EXPIRED_CARD(33),
    FORBIDDEN_CARD(34),
    FORBIDDEN_CARD_WITH_CATCH_CARD(35),
    INVALID_CARD(36),
    REFUSED_CARD(37),
    TEST_CARD(38),
    SMARTCARD_READER(39),
    MAC_ERROR(40),
    SYLAVEX_SERVER_AUTHENTICATION(41),
    CURRENCY_LOADING(42),
    EMV_SETTINGS_PERSISTENCE(43),
    LOADING_DATA(44),
    SENDING_NOTIFICATION(45),
    HARDWARE_REPORT_CALL(46),
    REPRINT_CALL(47);

    private final int code;

    MessageCode(int code) {
        this.code = code;
    }

    /** The code's constant, UNKNOWN for a number not listed. */
    public static MessageCode fromCode(int code) {
        for (MessageCode messageCode : values()) {
            if (messageCode.code == code) {
                return messageCode;
            }
        }
        return UNKNOWN;
    }
}
