/*
 * Holds an age in whole days together with a category, an index and a total. The string
 * constructor works out the age from the date before the first space and sets the category to
 * TerminalMode.TYPE_TWO.
 */
package com.sylavex;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class AgeInfo {
    private int ageDays;
    private int category;
    private int index;
    private int total;

    public int getAgeDays() {
        return this.ageDays;
    }

    public void setAgeDays(final int ageDays) {
        this.ageDays = ageDays;
    }

    public int getCategory() {
        return this.category;
    }

    public void setCategory(final int category) {
        this.category = category;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(final int i) {
        this.index = i;
    }

    public int getTotal() {
        return this.total;
    }

    public void setTotal(final int total) {
        this.total = total;
    }

    private AgeInfo(final int ageDays, final int category, final int index, final int total) {
        this.ageDays = ageDays;
        this.category = category;
        this.index = index;
        this.total = total;
    }

    private AgeInfo(final String dateentered, final int index, final int total) {
        this.index = index;
        this.total = total;
        final Date currdate = new Date();
        Date dateEntered = null;
        // Without a space, indexOf gives -1 and substring throws StringIndexOutOfBoundsException.
        final String sdate = dateentered.substring(0, dateentered.indexOf(" "));
        try {
            dateEntered = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(sdate);
        }
        catch (ParseException e) {
            // A date that fails to parse falls back to now, which gives an age of 0 that is then
            // raised to 1.
            dateEntered = currdate;
            e.printStackTrace();
        }
        // Milliseconds divided by 86,400,000 and truncated: 3 days 20 hours gives 3. A date parsed
        // as today's midnight gives 0, which is raised to 1 below.
        this.ageDays = (int)((currdate.getTime() - dateEntered.getTime()) / 86400000L);
        if (this.ageDays <= 0) {
            this.ageDays = 1;
        }
        this.category = TerminalMode.TYPE_TWO;
    }
}
