/*
 * Walks a list of set flags copied from the FlagSet when it is built, so later changes don't show,
 * and it refuses removal.
 */
package com.sylavex;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

final class FlagSetIterator<T> implements Iterator<T> {

    private FlagSet flagSet;
    private int position;
    private List<TransactionFlag> items;

    FlagSetIterator(FlagSet flagSet) {
        this.flagSet = flagSet;
        this.position = 0;
        this.items = this.flagSet.getSetFlags();
    }

    public boolean hasNext() {
        return position < items.size();
    }

    public T next() {
        if (position >= items.size()) throw new NoSuchElementException();
        // Unchecked cast, correct for T = TransactionFlag as FlagSet.iterator creates it.
        return (T) items.get(position++);
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }


}
