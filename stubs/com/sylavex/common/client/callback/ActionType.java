/** Stand-in for the card terminal SDK's ActionType: the kind of prompt a UIRequest asks the POS to show. */
package com.sylavex.common.client.callback;

public enum ActionType {
    /** A message shown for a while, no answer expected. */
    MESSAGE,
    /** A question answered with one of the labels. */
    QUESTION,
    /** A menu: one of the labels is picked. */
    MENU,
    /** A value keyed in, between the request's minimum and maximum length. */
    KEYS_ENTRY
}
