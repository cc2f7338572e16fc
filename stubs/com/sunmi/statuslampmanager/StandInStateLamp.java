/** Stand-in for the kiosk's status lamps (a device): keeps the state each lamp was last set to, where a run can read it. */
package com.sunmi.statuslampmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StandInStateLamp extends IStateLamp.Stub {
    static final StandInStateLamp DEVICE = new StandInStateLamp();

    /** Lamp name to the status it was set to; a lamp switched off by closeAllLamp is absent. */
    public static final Map<String, Integer> LAMPS = new ConcurrentHashMap<>();

    @Override
    public void controlLamp(int status, String lampName) {
        LAMPS.put(lampName, status);
    }

    @Override
    public void closeAllLamp() {
        LAMPS.clear();
    }
}
