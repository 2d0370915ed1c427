package androidx.cardview;

public final class R {

  private R() { }

  public static final class attr {
    public static final int cardBackgroundColor = 0x7f04008b;
    public static final int cardCornerRadius = 0x7f04008c;
    public static final int cardElevation = 0x7f04008d;
    public static final int cardMaxElevation = 0x7f04008f;
    public static final int cardPreventCornerOverlap = 0x7f040090;
    public static final int cardUseCompatPadding = 0x7f040091;
    public static final int cardViewStyle = 0x7f040092;
    public static final int contentPadding = 0x7f040103;
    public static final int contentPaddingBottom = 0x7f040104;
    public static final int contentPaddingLeft = 0x7f040106;
    public static final int contentPaddingRight = 0x7f040107;
    public static final int contentPaddingTop = 0x7f040109;

    private attr() { }
  }

  public static final class color {
    public static final int cardview_dark_background = 0x7f060043;
    public static final int cardview_light_background = 0x7f060044;
    public static final int cardview_shadow_end_color = 0x7f060045;
    public static final int cardview_shadow_start_color = 0x7f060046;

    private color() { }
  }

  public static final class dimen {
    public static final int cardview_compat_inset_shadow = 0x7f07005c;
    public static final int cardview_default_elevation = 0x7f07005d;
    public static final int cardview_default_radius = 0x7f07005e;

    private dimen() { }
  }

  public static final class style {
    public static final int Base_CardView = 0x7f130017;
    public static final int CardView = 0x7f1300ef;
    public static final int CardView_Dark = 0x7f1300f0;
    public static final int CardView_Light = 0x7f1300f1;

    private style() { }
  }

  public static final class styleable {
    public static final int[] CardView = { 0x0101013f, 0x01010140, 0x7f04008b, 0x7f04008c, 0x7f04008d, 0x7f04008f, 0x7f040090, 0x7f040091, 0x7f040103, 0x7f040104, 0x7f040106, 0x7f040107, 0x7f040109 };
    public static final int CardView_android_minHeight = 1;
    public static final int CardView_android_minWidth = 0;
    public static final int CardView_cardBackgroundColor = 2;
    public static final int CardView_cardCornerRadius = 3;
    public static final int CardView_cardElevation = 4;
    public static final int CardView_cardMaxElevation = 5;
    public static final int CardView_cardPreventCornerOverlap = 6;
    public static final int CardView_cardUseCompatPadding = 7;
    public static final int CardView_contentPadding = 8;
    public static final int CardView_contentPaddingBottom = 9;
    public static final int CardView_contentPaddingLeft = 10;
    public static final int CardView_contentPaddingRight = 11;
    public static final int CardView_contentPaddingTop = 12;

    private styleable() { }
  }
}
