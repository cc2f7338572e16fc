/*
 * Plain holder for ten string fields describing one entry in a BatchResponse's receipts list.
 * Every field is public and has a public setter. The getters for label, value, format, mode,
 * reference and extra are private, so outside code reads those values through the fields.
 */
package com.sylavex;

/**
 * There is no equals or hashCode override, so two details with equal fields still compare unequal
 * with equals.
 */
public final class TransactionDetail {
    public String label;
    public String value;
    public String description;
    public String source;
    public String mode;
    public String reference;
    public String extra;
    public String code;
    public String format;
    public String status;
    private String getLabel() {
        return this.label;
    }
    private String getValue() {
        return this.value;
    }
    private String getFormat() {
        return this.format;
    }
    private String getMode() {
        return this.mode;
    }
    private String getReference() {
        return this.reference;
    }
    private String getExtra() {
        return this.extra;
    }
    public String getCode() {
        return this.code;
    }
    public String getDescription() {
        return this.description;
    }
    public String getStatus() {
        return this.status;
    }
    public String getSource() {
        return this.source;
    }
    /**
     * Setters store the argument as given, null included, with no checks or trimming.
     */
    public void setCode(final String s) {
        this.code = s;
    }
    public void setDescription(final String description) {
        this.description = description;
    }
    public void setFormat(final String format) {
        this.format = format;
    }
    public void setLabel(final String label) {
        this.label = label;
    }
    public void setMode(final String mode) {
        this.mode = mode;
    }
    public void setReference(final String reference) {
        this.reference = reference;
    }
    public void setSource(final String source) {
        this.source = source;
    }
    public void setStatus(final String status) {
        this.status = status;
    }
    public void setExtra(final String extra) {
        this.extra = extra;
    }
    public void setValue(final String value) {
        this.value = value;
    }
}
