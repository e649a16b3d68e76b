/*
 * Holds integer resource identifiers grouped into nested constant classes: a_2 lists attribute
 * IDs, b lists view IDs, and c pairs int arrays of attribute IDs with index constants that point
 * into those arrays. Nothing is computed; code reads these values to look up resources or to index
 * attribute arrays obtained with the array constants. The arrays in c reuse values defined in a_2,
 * so an index constant and an a_2 field name the same ID, and the two must change together.
 */
package android.support.a;

public final class a {

  public a() {}

  public static final class a_2 {
    /**
     * Each value here reappears inside an array in c; for example alpha's value is the third
     * element of ColorStateListItem, which is why ColorStateListItem_alpha is 2.
     */
    public static final int alpha = 2130837546;

    public static final int font = 2130837625;

    /**
     * These six values, in this order, make up the FontFamily array, so
     * FontFamily_fontProviderAuthority 0 through FontFamily_fontProviderQuery 5 follow the field
     * order here.
     */
    public static final int fontProviderAuthority = 2130837627;
    public static final int fontProviderCerts = 2130837628;
    public static final int fontProviderFetchStrategy = 2130837629;
    public static final int fontProviderFetchTimeout = 2130837630;
    public static final int fontProviderPackage = 2130837631;
    public static final int fontProviderQuery = 2130837632;

    public static final int fontStyle = 2130837633;
    public static final int fontVariationSettings = 2130837634;
    public static final int fontWeight = 2130837635;
    public static final int ttcIndex = 2130837772;

  }

  public static final class b {
    public static final int action_container = 2131165201;

    public static final int action_divider = 2131165203;
    public static final int action_image = 2131165204;
    public static final int action_text = 2131165210;
    public static final int actions = 2131165211;
    public static final int async = 2131165220;
    public static final int blocking = 2131165224;
    public static final int chronometer = 2131165232;
    public static final int forever = 2131165254;
    public static final int icon = 2131165258;
    public static final int icon_group = 2131165259;
    public static final int info = 2131165263;
    public static final int italic = 2131165264;
    public static final int line1 = 2131165268;
    public static final int line3 = 2131165269;
    public static final int normal = 2131165281;
    public static final int notification_background = 2131165282;
    public static final int notification_main_column = 2131165283;
    public static final int notification_main_column_container = 2131165284;
    public static final int right_icon = 2131165291;
    public static final int right_side = 2131165292;
    /**
     * These three fields are assigned in the static block instead of inline, so they are not
     * compile-time constants and other classes read them at run time rather than having the values
     * copied in when compiled.
     */
    public static final int tag_transition_group;
    public static final int tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners;
    public static final int text = 2131165327;
    public static final int text2 = 2131165328;
    public static final int time = 2131165331;
    public static final int title = 2131165332;

    static {
      tag_transition_group = 2131165324;
      tag_unhandled_key_event_manager = 2131165325;
      tag_unhandled_key_listeners = 2131165326;
    }
  }

  public static final class c {
    /**
     * An index constant is a position in its array: ColorStateListItem_alpha = 2 selects
     * 2130837546, the same value as a_2.alpha, while the two android_ entries use positions 0 and
     * 1.
     */
    public static final int[] ColorStateListItem = new int[] {16843173, 16843551, 2130837546};
    public static final int ColorStateListItem_alpha = 2;
    public static final int ColorStateListItem_android_alpha = 1;

    public static final int ColorStateListItem_android_color = 0;
    public static final int[] FontFamily = new int[] {2130837627, 2130837628, 2130837629, 2130837630, 2130837631, 2130837632};
    /**
     * The first five entries carry the android_ indexes 0 to 4 in array order, not name order, so
     * fontWeight is 1 and fontStyle is 2. Entries 5 to 9 match a_2.font, fontStyle,
     * fontVariationSettings, fontWeight and ttcIndex.
     */
    public static final int[] FontFamilyFont = new int[] {16844082, 16844083, 16844095, 16844143, 16844144, 2130837625, 2130837633, 2130837634, 2130837635, 2130837772};
    public static final int FontFamilyFont_android_font = 0;

    public static final int FontFamilyFont_android_fontStyle = 2;
    public static final int FontFamilyFont_android_fontVariationSettings = 4;
    public static final int FontFamilyFont_android_fontWeight = 1;
    public static final int FontFamilyFont_android_ttcIndex = 3;

    public static final int FontFamilyFont_font = 5;
    public static final int FontFamilyFont_fontStyle = 6;
    public static final int FontFamilyFont_fontVariationSettings = 7;
    public static final int FontFamilyFont_fontWeight = 8;
    public static final int FontFamilyFont_ttcIndex = 9;
    public static final int FontFamily_fontProviderAuthority = 0;

    public static final int FontFamily_fontProviderCerts = 1;
    public static final int FontFamily_fontProviderFetchStrategy = 2;
    public static final int FontFamily_fontProviderFetchTimeout = 3;
    public static final int FontFamily_fontProviderPackage = 4;
    public static final int FontFamily_fontProviderQuery = 5;
    /**
     * GradientColor indexes likewise follow array position, so startColor is 0, endColor 1 and
     * centerColor 7; reordering the array would require renumbering every GradientColor_ constant.
     */
    public static final int[] GradientColor = new int[] {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static final int[] GradientColorItem = new int[] {16843173, 16844052};
    public static final int GradientColorItem_android_color = 0;
    public static final int GradientColorItem_android_offset = 1;

    public static final int GradientColor_android_centerColor = 7;
    public static final int GradientColor_android_centerX = 3;
    public static final int GradientColor_android_centerY = 4;
    public static final int GradientColor_android_endColor = 1;
    public static final int GradientColor_android_endX = 10;
    public static final int GradientColor_android_endY = 11;
    public static final int GradientColor_android_gradientRadius = 5;
    public static final int GradientColor_android_startColor = 0;
    public static final int GradientColor_android_startX = 8;
    public static final int GradientColor_android_startY = 9;
    public static final int GradientColor_android_tileMode = 6;
    public static final int GradientColor_android_type = 2;

    public c() {}
  }
}
