/** Stand-in for the card terminal SDK's XPDE message class MessageTypeEnumeration (simple-xml): the payment message types; toString() is the type as sent in a message header. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

public enum MessageTypeEnumeration {
    DEBIT("Debit"),
    REFUND("Refund"),
    REVERSAL("Reversal"),
    DEBIT_DIFFERED("DebitDiffered"),
    INITIAL_RESERVATION("InitialReservation");

    private final String typeName;

    MessageTypeEnumeration(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        return typeName;
    }
}
