/*
 * Keeps 160 transaction flags as bits in 20 bytes. Each TransactionFlag picks its byte by a
 * 1-based byteNumber and its bit by bitNumber, where bit 1 is mask 1 and bit 8 is mask 128. A set
 * starts empty or from a hex string, and setFlag and clearFlag change it. hasFlag, getSetFlags,
 * iteration through a FlagSetIterator snapshot and toString read it back.
 */
package com.sylavex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class FlagSet implements Iterable<TransactionFlag> {

    /**
     * Indexed by byteNumber − 1, so a byteNumber outside 1–20 throws
     * ArrayIndexOutOfBoundsException.
     */
    private byte[] bytes = new byte[20];

    public FlagSet() {
    }

    public FlagSet(String str) {
        byte[] ret = CodecUtil.decodeHex(str);
        // Decoded bytes fill from index 0. Fewer than 20 leave the rest clear; more than 20 make
        // arraycopy throw ArrayIndexOutOfBoundsException.
        System.arraycopy(ret, 0, bytes, 0, ret.length);
    }

    /**
     * Listed in the order of TransactionFlag.allFlags(), not in bit order.
     */
    public List<TransactionFlag> getSetFlags() {
        List<TransactionFlag> flags = new ArrayList<>();

        for (TransactionFlag flag : TransactionFlag.allFlags()) {
            if (hasFlag(flag)) {
                flags.add(flag);
            }
        }

        return flags;
    }

    public void setFlag(TransactionFlag flag) {
        // Mask is 1 << (bitNumber − 1): byteNumber 3 with bitNumber 5 ORs 16 into bytes[2]. A
        // bitNumber outside 1–8 matches no case and changes nothing.
        switch (flag.bitNumber) {
            case 1:
                bytes[flag.byteNumber - 1] |= 1;
                break;
            case 2:
                bytes[flag.byteNumber - 1] |= 2;
                break;
            case 3:
                bytes[flag.byteNumber - 1] |= 4;
                break;
            case 4:
                bytes[flag.byteNumber - 1] |= 8;
                break;
            case 5:
                bytes[flag.byteNumber - 1] |= 16;
                break;
            case 6:
                bytes[flag.byteNumber - 1] |= 32;
                break;
            case 7:
                bytes[flag.byteNumber - 1] |= 64;
                break;
            case 8:
                // 128 cast to byte is −128, and the compound |= narrows back, so only bit 0x80 is
                // set.
                bytes[flag.byteNumber - 1] |= (byte)128;
                break;
        }
    }

    public void clearFlag(TransactionFlag flag) {
        // Each mask is the inverse of setFlag's; bitNumber 5 ANDs 0xEF to clear 16. The negative
        // byte masks sign-extend, but &= narrows back, so only the one bit changes.
        switch (flag.bitNumber) {
            case 1:
                bytes[flag.byteNumber - 1] &= (byte) 0xFE;
                break;
            case 2:
                bytes[flag.byteNumber - 1] &= (byte) 0xFD;
                break;
            case 3:
                bytes[flag.byteNumber - 1] &= (byte) 0xFB;
                break;
            case 4:
                bytes[flag.byteNumber - 1] &= (byte) 0xF7;
                break;
            case 5:
                bytes[flag.byteNumber - 1] &= (byte) 0xEF;
                break;
            case 6:
                bytes[flag.byteNumber - 1] &= (byte) 0xDF;
                break;
            case 7:
                bytes[flag.byteNumber - 1] &= (byte) 0xBF;
                break;
            case 8:
                bytes[flag.byteNumber - 1] &= (byte) 0x7F;
                break;
        }
    }

    public boolean hasFlag(TransactionFlag flag) {
        switch (flag.bitNumber) {
            case 1:
                if ((bytes[flag.byteNumber - 1] & 1) != 0) {
                    return true;
                } else { 
                    return false;
                }
            case 2:
                if ((bytes[flag.byteNumber - 1] & 2) != 0) {
                    return true;
                } else {
                    return false;
                }
            case 3:
                if ((bytes[flag.byteNumber - 1] & 4) != 0) {
                    return true;
                } else {
                    return false;
                }
            case 4:
                if ((bytes[flag.byteNumber - 1] & 8) != 0) {
                    return true;
                } else {
                    return false;
                }
            case 5:
                if ((bytes[flag.byteNumber - 1] & 16) != 0) {
                    return true;
                } else {
                    return false;
                }
            case 6:
                if ((bytes[flag.byteNumber - 1] & 32) != 0) {
                    return true;
                } else {
                    return false;
                }
            case 7:
                if ((bytes[flag.byteNumber - 1] & 64) != 0) {
                    return true;
                } else {
                    return false;
                }
            // Any bitNumber other than 1–7 lands here and tests mask 128, the same bit as
            // bitNumber 8.
            default:
                if ((bytes[flag.byteNumber - 1] & 128) != 0) {
                    return true;
                } else {
                    return false;
                }
        }
    }

    public Iterator<TransactionFlag> iterator() {
        // A new iterator per call, built over that moment's set flags.
        return new FlagSetIterator<TransactionFlag>(this);
    }

    @Override
    public String toString() {
        // Encodes all 20 bytes, including clear bytes at the end.
        return CodecUtil.toHex(bytes);
    }



}
