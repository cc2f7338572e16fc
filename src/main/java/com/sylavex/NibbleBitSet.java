/*
 * Holds a set of bit positions in two forms: a hex digit string and a list of positions in the
 * order found or added. Position p lives in digit p/4 + 1 counted from the right, with weight 1,
 * 2, 4 or 8 for p % 4 = 0–3; position 9 is weight 2 in the third digit, "200". Instances come from
 * one position or a digit string through private constructors. addBit and removeBit update both
 * forms together, and isBitSet, addBit and removeBit first pad the string with leading zeros up to
 * the needed digit.
 */
package com.sylavex;

import java.util.ArrayList;
import java.util.List;

// Set of bit positions kept as a string of hexadecimal digits, lowest nibble last.
public final class NibbleBitSet {

    /**
     * Each VALUE_ field holds the number in its name. Being non-final statics, a change to one
     * would alter every index, comparison and return value that reads it.
     */
    private static int VALUE_26 = 26;

    private static int VALUE_27 = 27;

    private static int VALUE_28 = 28;

    private static int VALUE_29 = 29;

    private static int VALUE_30 = 30;

    private static int VALUE_31 = 31;

    private static int VALUE_32 = 32;

    private static int VALUE_33 = 33;

    private static int VALUE_34 = 34;

    private static int VALUE_35 = 35;

    private static int VALUE_36 = 36;

    private static int VALUE_37 = 37;

    private static int VALUE_38 = 38;

    private static int VALUE_39 = 39;

    private static int VALUE_40 = 40;

    private static int VALUE_60 = 60;

    private static int VALUE_61 = 61;

    private static int VALUE_62 = 62;

    private static int VALUE_63 = 63;

    private static int VALUE_64 = 64;

    private static int VALUE_65 = 65;

    private static int VALUE_66 = 66;

    private static int VALUE_70 = 70;

    private static int VALUE_71 = 71;

    private static int VALUE_72 = 72;

    private static int VALUE_80 = 80;

    /**
     * Serves as 0 in three roles: front index for padding inserts, the offset of weight 1, and the
     * return for nothing changed.
     */
    private static int UNSET = 0;

    private static int VALUE_81 = 81;

    private static int VALUE_90 = 90;

    private static int VALUE_91 = 91;

    private static int VALUE_92 = 92;

    private static int VALUE_100 = 100;

    private static int VALUE_101 = 101;

    private static int VALUE_102 = 102;

    private static int VALUE_103 = 103;

    private static int VALUE_104 = 104;

    private static int VALUE_105 = 105;

    private static int VALUE_106 = 106;

    private static int VALUE_107 = 107;

    private static int VALUE_108 = 108;

    private static int VALUE_109 = 109;

    private static int VALUE_110 = 110;

    private static int VALUE_111 = 111;

    private static int VALUE_112 = 112;

    private static int VALUE_113 = 113;

    private static int VALUE_114 = 114;

    private static int VALUE_115 = 115;

    private static int VALUE_116 = 116;

    private static int VALUE_117 = 117;


    private static int VALUE_1 = 1;

    private static int VALUE_2 = 2;

    private static int VALUE_3 = 3;

    private static int VALUE_4 = 4;

    private static int VALUE_5 = 5;

    private static int VALUE_6 = 6;

    private static int VALUE_7 = 7;

    private static int VALUE_8 = 8;

    private static int VALUE_9 = 9;

    private static int VALUE_10 = 10;

    private static int VALUE_11 = 11;

    private static int VALUE_12 = 12;

    private static int VALUE_13 = 13;

    private static int VALUE_14 = 14;

    private static int VALUE_15 = 15;

    private static int VALUE_16 = 16;

    private static int VALUE_17 = 17;

    private static int VALUE_18 = 18;

    private static int VALUE_19 = 19;

    private static int VALUE_20 = 20;

    private static int VALUE_21 = 21;

    private static int VALUE_22 = 22;

    private static int VALUE_23 = 23;

    private static int VALUE_24 = 24;

    private static int VALUE_25 = 25;

    /**
     * Kept in step with the set bits in digits by addBit, removeBit and the string constructor.
     */
    private final List<Integer> positions = new ArrayList<>();
    /**
     * The int constructor gets a fresh builder from setBitAt; the string constructor copies its
     * argument.
     */
    private StringBuilder digits;

    private List<Integer> getPositions() {
        return positions;
    }

    /**
     * Reads one bit by division and remainder instead of masks. For digit value 11 (B), offsets 3,
     * 1 and 0 give true and offset 2 gives false.
     */
    private boolean isBitSet(int position) {
        int digitIndex = (position / NIB_LEN) + 1;
        int offset = position % NIB_LEN;

        // Padding changes digits even on a read, so toString afterwards may show extra leading
        // zeros.
        while (this.digits.length() < digitIndex) {
            this.digits.insert(UNSET, '0');
        }

        char c = this.digits.charAt((this.digits.length() - digitIndex));
        int value = CodecUtil.hexDigitValue(c);

        if (offset == 3) {
            if ((value / 8) == 1) {
                return true;
            } else {
                return false;
            }
        }

        if (offset == 2) {
            if (((value % 8) / 4) == 1) {
                return true;
            } else {
                return false;
            }
        }
        if (offset == 1) {
            if ((((value % 8) % 4) / 2) == 1) {
                return true;
            } else {
                return false;
            }
        }

        if (offset == 0) {
            if ((value % 2) == 1) {
                return true;
            } else {
                return false;
            }
        }

        // Reached only for a negative offset, which a negative position gives.
        return value == VALUE_1;
    }

    /**
     * Four bits per hex digit. As a constant variable it is usable by the methods declared above
     * it.
     */
    private static final int NIB_LEN = 4;

    /**
     * Replaces both forms with a single bit and returns 1.
     */
    private int setBitAt(int position) {
        this.digits = new StringBuilder();
        positions.clear();

        // Position 0 leaves both forms empty and returns 0, so bit 0 can't be set here or by
        // addBit.
        if (position == 0) {
            return UNSET;
        }

        positions.add(position);

        int digitIndex = (position / NIB_LEN) + 1;
        int offset = position % NIB_LEN;

        // The top digit carries the weight for the offset, and the loop below adds the lower
        // digits.
        if (offset == 0) {
            this.digits.append('1');
        } else if (offset == 1) {
            this.digits.append('2');
        } else if (offset == 2) {
            this.digits.append('4');
        } else if (offset == 3) {
            this.digits.append('8');
        }

        // Zeros fill the lower digits: position 9, digitIndex 3, gives "200".
        while (this.digits.length() < digitIndex) {
            this.digits.append('0');
        }

        return VALUE_1;
    }

    /**
     * Returns 1 if the bit was newly set, or 0 for position 0 or a bit already set.
     */
    private int addBit(int position) {
        if (position == 0) {
            return 0;
        }
        int digitIndex = (position / NIB_LEN) + 1;
        int offset = position % NIB_LEN;

        while (this.digits.length() < digitIndex) {
            this.digits.insert(0, '0');
        }

        char c = this.digits.charAt((this.digits.length() - digitIndex));
        int result = CodecUtil.hexDigitValue(c);

        int val;
        // val is the digit with this weight added, and result is the bit's current state, computed
        // as in isBitSet.
        if (offset == 3) {
            val = result + 8;
            result = result / 8;
        } else if (offset == VALUE_2) {
            val = result + 4;
            result = (result % 8) / 4;
        } else if (offset == VALUE_1) {
            val = result + VALUE_2;
            result = ((result % 8) % 4) / VALUE_2;
        } else if (offset == UNSET) {
            val = result + VALUE_1;
            result = (result % VALUE_2);
        } else {
            val = result;
        }

        // An already-set bit returns early, so positions never gets a duplicate.
        if (result == VALUE_1) {
            return UNSET;
        }

        positions.add(position);
        // The bit was clear, so adding its weight can't carry and val stays within 0–15: digit 3
        // plus weight 4 at offset 2 gives 7.
        this.digits.setCharAt((this.digits.length() - digitIndex), CodecUtil.hexDigit(val));

        return VALUE_1;
    }


    /**
     * Returns 1 if the bit was set and is now cleared, 0 if it was already clear; unlike addBit,
     * position 0 is accepted.
     */
    private int removeBit(int position) {
        int digitIndex = (position / NIB_LEN) + 1;
        int offset = position % NIB_LEN;

        while (this.digits.length() < digitIndex) {
            this.digits.insert(UNSET, '0');
        }

        char c = this.digits.charAt((this.digits.length() - digitIndex));
        int value = CodecUtil.hexDigitValue(c);

        if (offset == 3) {
            value = value / 8;
        } else if (offset == VALUE_2) {
            value = ((value % 8) / 4);
        } else if (offset == VALUE_1) {
            value = (((value % 8) % 4) / VALUE_2);
        } else if (offset == UNSET) {
            value = (value % VALUE_2);
        }

        if (value != VALUE_1) {
            return 0;
        }
        while (this.digits.length() < digitIndex) {
            this.digits.insert(UNSET, '0');
        }

        c = this.digits.charAt((this.digits.length() - digitIndex));
        value = CodecUtil.hexDigitValue(c);

        if (offset == 3) {
            // Subtracting the weight of a set bit clears only that bit: digit B at offset 1
            // becomes 9.
            value = value - 8;
        } else if (offset == VALUE_2) {
            value = value - 4;
        } else if (offset == VALUE_1) {
            value = value - 2;
        } else if (offset == UNSET) {
            value = value - VALUE_1;
        }

        // get(i) == position unboxes the Integer, so values are compared, not references; only the
        // first match goes.
        for (int i = 0; i < positions.size(); i++) {
            if (positions.get(i) == position) {
                positions.remove(i);
                break;
            }
        }

        this.digits.setCharAt((this.digits.length() - digitIndex), CodecUtil.hexDigit(value));

        return VALUE_1;
    }

    private NibbleBitSet(int position) {
        setBitAt(position);
    }

    /**
     * Fills positions from the digits so both forms start out matching.
     */
    private NibbleBitSet(String digits) {
        this.digits = new StringBuilder(digits);

        int len = digits.length();

        for (int i = 0; i < len; i++) {
            // i counts digits from the right, so digit i covers positions 4i to 4i+3: "1A" yields
            // 1 and 3 from A, then 4 from 1.
            char c = digits.charAt(len - VALUE_1 - i);
            int value = CodecUtil.hexDigitValue(c);

            if ((value & VALUE_1) != UNSET) {
                positions.add((i << 2));
            }

            if ((value & VALUE_2) != UNSET) {
                positions.add((i << VALUE_2) + VALUE_1);
            }

            if ((value & VALUE_4) != UNSET) {
                positions.add((i << VALUE_2) + VALUE_2);
            }

            if ((value & VALUE_8) != UNSET) {
                positions.add((i << VALUE_2) + 3);
            }
        }
    }

    @Override
    public String toString() {
        // Shows the digits as last edited, including any leading zeros from padding.
        return this.digits.toString();
    }


}
