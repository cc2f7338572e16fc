package androidx.cardview;

public final class R {
    private R() {}

    public static final class attr {
        public static final int cardBackgroundColor   = 0x7f04007c;  // R.attr.cardBackgroundColor
        public static final int cardCornerRadius      = 0x7f04007d;  // R.attr.cardCornerRadius
        public static final int cardElevation         = 0x7f04007e;  // R.attr.cardElevation
        public static final int cardMaxElevation      = 0x7f040080;  // R.attr.cardMaxElevation
        public static final int cardPreventCornerOverlap = 0x7f040081; // R.attr.cardPreventCornerOverlap
        public static final int cardUseCompatPadding  = 0x7f040082;  // R.attr.cardUseCompatPadding
        public static final int cardViewStyle         = 0x7f040083;  // R.attr.cardViewStyle
        public static final int contentPadding        = 0x7f0400de;  // R.attr.contentPadding
        public static final int contentPaddingBottom  = 0x7f0400df;  // R.attr.contentPaddingBottom
        public static final int contentPaddingLeft    = 0x7f0400e1;  // R.attr.contentPaddingLeft
        public static final int contentPaddingRight   = 0x7f0400e2;  // R.attr.contentPaddingRight
        public static final int contentPaddingTop     = 0x7f0400e4;  // R.attr.contentPaddingTop

        private attr() {}
    }

    public static final class color {
        public static final int cardview_dark_background   = 0x7f06002f;  // R.color.cardview_dark_background
        public static final int cardview_light_background  = 0x7f060030;  // R.color.cardview_light_background
        public static final int cardview_shadow_end_color  = 0x7f060031;  // R.color.cardview_shadow_end_color
        public static final int cardview_shadow_start_color = 0x7f060032; // R.color.cardview_shadow_start_color

        private color() {}
    }

    public static final class dimen {
        public static final int cardview_compat_inset_shadow   = 0x7f070053; // R.dimen.cardview_compat_inset_shadow
        public static final int cardview_default_elevation    = 0x7f070054; // R.dimen.cardview_default_elevation
        public static final int cardview_default_radius       = 0x7f070055; // R.dimen.cardview_default_radius

        private dimen() {}
    }

    public static final class style {
        public static final int Base_CardView = 0x7f12000f;                 // R.style.Base_CardView
        public static final int CardView      = 0x7f1200ea;                 // R.style.CardView
        public static final int CardView_Dark = 0x7f1200eb;                 // R.style.CardView_Dark
        public static final int CardView_Light = 0x7f1200ec;                // R.style.CardView_Light

        private style() {}
    }

    public static final class styleable {
        public static final int CardView_android_minHeight          = 0x00000001;
        public static final int CardView_android_minWidth           = 0x00000000;
        public static final int CardView_cardBackgroundColor       = 0x00000002;
        public static final int CardView_cardCornerRadius          = 0x00000003;
        public static final int CardView_cardElevation             = 0x00000004;
        public static final int CardView_cardMaxElevation          = 0x00000005;
        public static final int CardView_cardPreventCornerOverlap  = 0x00000006;
        public static final int CardView_cardUseCompatPadding      = 0x00000007;
        public static final int CardView_contentPadding            = 0x00000008;
        public static final int CardView_contentPaddingBottom      = 0x00000009;
        public static final int CardView_contentPaddingLeft        = 0x0000000a;
        public static final int CardView_contentPaddingRight       = 0x0000000b;
        public static final int CardView_contentPaddingTop         = 0x0000000c;

        public static final int[] CardView                          = {
            0x0101013f, 0x01010140, 0x7f04007c, 0x7f04007d,
            0x7f04007e, 0x7f040080, 0x7f040081, 0x7f040082,
            0x7f0400de, 0x7f0400df, 0x7f0400e1, 0x7f0400e2,
            0x7f0400e4
        };

        private styleable() {}
    }
}
