/**
 * Stand-in for the card terminal SDK's SylavexResponse: what every result carries, the global status
 * as the terminal or server words it ("Success", "Refused", "Error") and the extended result codes.
 */
package com.sylavex.common.client.model;

import java.util.List;

public class SylavexResponse {
    protected String globalStatus;
    protected List<Integer> extendedResultList;

    public SylavexResponse(String globalStatus, List<Integer> extendedResultList) {
        this.globalStatus = globalStatus;
        this.extendedResultList = extendedResultList;
    }

    /** The status read as a GlobalStatus; null when no status was given. */
    public GlobalStatus getGlobalStatus() {
        return GlobalStatus.fromValue(globalStatus);
    }

    public void setGlobalStatus(String globalStatus) {
        this.globalStatus = globalStatus;
    }

    public List<Integer> getExtendedResultList() {
        return extendedResultList;
    }

    public void setExtendedResultList(List<Integer> extendedResultList) {
        this.extendedResultList = extendedResultList;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{globalStatus=" + globalStatus + ", extendedResultList=" + extendedResultList + '}';
    }
}
