/** Stand-in for the card terminal SDK's UIRequest: a prompt (message, question, menu, key entry) for the POS user. */
package com.sylavex.common.client.callback;

import com.sylavex.common.client.model.MessageCode;
import com.sylavex.common.client.model.SylavexRequest;

import java.util.Arrays;
import java.util.Set;

public class UIRequest implements SylavexRequest {
    private final ActionType actionType;
    private final String message;
    private final long timeoutMs;
    private final boolean secured;
    private String[] labelList;
    private final int minLength;
    private final int maxLength;
    private final MessageCode messageCode;
    private Set<String> properties;
    private String imageBase64;

    public UIRequest(ActionType actionType, String message) {
        this(actionType, message, 0L, false, null, 0, 0, MessageCode.UNKNOWN);
    }

    public UIRequest(ActionType actionType, String message, MessageCode messageCode) {
        this(actionType, message, 0L, false, null, 0, 0, messageCode);
    }

    public UIRequest(ActionType actionType, String message, long timeoutMs, MessageCode messageCode) {
        this(actionType, message, timeoutMs, false, null, 0, 0, messageCode);
    }

    public UIRequest(ActionType actionType, String message, long timeoutMs, boolean secured, String[] labelList,
            MessageCode messageCode) {
        this(actionType, message, timeoutMs, secured, labelList, 0, 0, messageCode);
    }

    /**
     * @param secured   the keyed value is hidden while typed
     * @param labelList the buttons or menu entries offered
     * @param minLength shortest accepted key entry
     * @param maxLength longest accepted key entry
     */
    public UIRequest(ActionType actionType, String message, long timeoutMs, boolean secured, String[] labelList,
            int minLength, int maxLength, MessageCode messageCode) {
        this.actionType = actionType;
        this.message = message;
        this.timeoutMs = timeoutMs;
        this.secured = secured;
        this.labelList = labelList;
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.messageCode = messageCode == null ? MessageCode.UNKNOWN : messageCode;
    }

    public ActionType getActionType() {
        return actionType;
    }

    public String getMessage() {
        return message;
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    public String getImageBase64() {
        return imageBase64;
    }

    /** An image to show with the message (a QR code), base64. */
    public void setImageBase64(String imageBase64) {
        this.imageBase64 = imageBase64;
    }

    public void setLabelList(String[] labelList) {
        this.labelList = labelList;
    }

    /** Entry hints such as "AlphaNum". */
    public void setProperties(Set<String> properties) {
        this.properties = properties;
    }

    @Override
    public String toString() {
        return "UIRequest{actionType=" + actionType + ", message='" + message + "', timeoutMs=" + timeoutMs
                + ", secured=" + secured + ", labelList=" + Arrays.toString(labelList) + ", minLength=" + minLength
                + ", maxLength=" + maxLength + ", messageCode=" + messageCode + ", properties=" + properties + '}';
    }
}
