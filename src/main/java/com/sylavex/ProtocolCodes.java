/*
 * Holds a table of integer values, each in a private static int field named CODE_ plus the number
 * it holds. The class has no methods, and with the fields private, only code inside this class can
 * read them.
 */
package com.sylavex;

public final class ProtocolCodes {
    /**
     * Not final, so these are plain fields assigned during class initialization rather than
     * compile-time constants inlined by the compiler.
     */
    private static int CODE_144 = 144;

    private static int CODE_145 = 145;

    private static int CODE_146 = 146;

    private static int CODE_147 = 147;

    private static int CODE_148 = 148;

    private static int CODE_149 = 149;

    private static int CODE_151 = 151;

    private static int CODE_152 = 152;

    private static int CODE_153 = 153;

    private static int CODE_154 = 154;

    private static int CODE_155 = 155;

    private static int CODE_156 = 156;

    private static int CODE_157 = 157;

    private static int CODE_165 = 165;

    /**
     * The 24352–24407 values sit in two places: 24352–24404 here, and 24405–24407 after the
     * 40730–40764 run.
     */
    private static int CODE_24352 = 24352;

    private static int CODE_24356 = 24356;

    private static int CODE_24357 = 24357;

    private static int CODE_24360 = 24360;

    private static int CODE_24362 = 24362;

    private static int CODE_24365 = 24365;

    private static int CODE_24368 = 24368;

    private static int CODE_24372 = 24372;

    private static int CODE_24374 = 24374;

    private static int CODE_24400 = 24400;

    private static int CODE_24403 = 24403;

    private static int CODE_24404 = 24404;

    /**
     * The table is not in numeric order: 66 sits between the 244xx and 407xx groups, and 79 and
     * 80–143 appear further down, so search the whole list before adding a value.
     */
    private static int CODE_66 = 66;

    /**
     * The 40730–40764 run has gaps; the lower 40705–40728 run comes later, then 40765–40787 and
     * 40811.
     */
    private static int CODE_40730 = 40730;

    private static int CODE_40731 = 40731;

    private static int CODE_40732 = 40732;

    private static int CODE_40733 = 40733;

    private static int CODE_40734 = 40734;

    private static int CODE_40735 = 40735;

    private static int CODE_40736 = 40736;

    private static int CODE_40737 = 40737;

    private static int CODE_40738 = 40738;

    private static int CODE_40739 = 40739;

    private static int CODE_40742 = 40742;

    private static int CODE_40743 = 40743;

    private static int CODE_40749 = 40749;

    private static int CODE_40750 = 40750;

    private static int CODE_40751 = 40751;

    private static int CODE_40754 = 40754;

    private static int CODE_40755 = 40755;

    private static int CODE_40756 = 40756;

    private static int CODE_40757 = 40757;

    private static int CODE_40758 = 40758;

    private static int CODE_40759 = 40759;

    private static int CODE_40760 = 40760;

    private static int CODE_40761 = 40761;

    private static int CODE_40762 = 40762;

    private static int CODE_40763 = 40763;

    private static int CODE_40764 = 40764;

    private static int CODE_24405 = 24405;

    private static int CODE_24406 = 24406;

    private static int CODE_24407 = 24407;

    private static int CODE_40705 = 40705;

    private static int CODE_40706 = 40706;

    private static int CODE_40707 = 40707;

    private static int CODE_40708 = 40708;

    private static int CODE_40709 = 40709;

    private static int CODE_40710 = 40710;

    private static int CODE_40711 = 40711;

    private static int CODE_40712 = 40712;

    private static int CODE_40713 = 40713;

    private static int CODE_40714 = 40714;

    private static int CODE_40715 = 40715;

    private static int CODE_40717 = 40717;

    private static int CODE_40718 = 40718;

    private static int CODE_40719 = 40719;

    private static int CODE_40720 = 40720;

    private static int CODE_40721 = 40721;

    private static int CODE_40722 = 40722;

    private static int CODE_40723 = 40723;

    private static int CODE_40724 = 40724;

    private static int CODE_40725 = 40725;

    private static int CODE_40726 = 40726;

    private static int CODE_40727 = 40727;

    private static int CODE_40728 = 40728;

    private static int CODE_79 = 79;

    private static int CODE_40765 = 40765;

    private static int CODE_40768 = 40768;

    private static int CODE_40769 = 40769;

    private static int CODE_40770 = 40770;

    private static int CODE_40771 = 40771;

    private static int CODE_40772 = 40772;

    private static int CODE_40773 = 40773;

    private static int CODE_40774 = 40774;

    private static int CODE_40775 = 40775;

    private static int CODE_40776 = 40776;

    private static int CODE_40777 = 40777;

    private static int CODE_40778 = 40778;

    private static int CODE_40779 = 40779;

    private static int CODE_40780 = 40780;

    private static int CODE_40781 = 40781;

    private static int CODE_40782 = 40782;

    private static int CODE_40783 = 40783;

    private static int CODE_40811 = 40811;

    /**
     * 48908 stands alone, between 40811 and 40787.
     */
    private static int CODE_48908 = 48908;

    private static int CODE_40787 = 40787;

    /**
     * 80 to 143 close the table, ending just below the 144 that opens it.
     */
    private static int CODE_80 = 80;

    private static int CODE_87 = 87;

    private static int CODE_90 = 90;

    private static int CODE_97 = 97;

    private static int CODE_111 = 111;

    private static int CODE_112 = 112;

    private static int CODE_113 = 113;

    private static int CODE_114 = 114;

    private static int CODE_115 = 115;

    private static int CODE_119 = 119;

    private static int CODE_128 = 128;

    private static int CODE_129 = 129;

    private static int CODE_130 = 130;

    private static int CODE_131 = 131;

    private static int CODE_132 = 132;

    private static int CODE_134 = 134;

    private static int CODE_135 = 135;

    private static int CODE_136 = 136;

    private static int CODE_137 = 137;

    private static int CODE_138 = 138;

    private static int CODE_140 = 140;

    private static int CODE_141 = 141;

    private static int CODE_142 = 142;

    private static int CODE_143 = 143;
}
