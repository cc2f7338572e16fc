/*
 * Checks that Prefs gives its defaults (zero paid orders and an empty update date) on a fresh
 * application. It also checks that values written through one instance are read back by a second
 * one built on the same Application, so the settings outlive the object that wrote them.
 */
package com.brirolin.appwards.utils;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrefsTest {
    @Test
    public void countsPaidOrdersAcrossInstances() {
        Application app = RuntimeEnvironment.getApplication();
        Prefs prefs = new Prefs(app);
        assertEquals(0, prefs.getNumberPaidOrders());
        assertEquals("", prefs.getDateLastUpdateProducts());
        prefs.setNumberPaidOrders(prefs.getNumberPaidOrders() + 1);
        prefs.setDateLastUpdateProducts("2026-12-14");
        Prefs again = new Prefs(app);
        assertEquals(1, again.getNumberPaidOrders());
        assertEquals("2026-12-14", again.getDateLastUpdateProducts());
    }
}
