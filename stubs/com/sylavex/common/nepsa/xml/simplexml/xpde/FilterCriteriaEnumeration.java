/** Stand-in for the card terminal SDK's XPDE message class FilterCriteriaEnumeration (simple-xml): how a filter value compares or orders. */
package com.sylavex.common.nepsa.xml.simplexml.xpde;

public enum FilterCriteriaEnumeration {
    EQUALS,
    GREATER_OR_EQUAL,
    /** Newest first on the field. */
    DESC_ORDER
}
