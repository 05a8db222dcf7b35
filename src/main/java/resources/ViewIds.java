/*
 * Holds fixed integer identifiers for notification, action, text and tag views. Code uses these to
 * find or tag views by number. Unlike AttrIds, the values are written in decimal.
 */
package resources;

public final class ViewIds {
    /**
     * Declaration order has no effect because each constant is read by name. New entries can go
     * anywhere, provided no two names share a value.
     */
    public static final int action_container = 2131230734;
    public static final int action_divider = 2131230736;
    public static final int action_image = 2131230737;
    public static final int action_text = 2131230743;
    public static final int actions = 2131230744;
    public static final int async = 2131230777;
    public static final int blocking = 2131230782;

    /**
     * The tag_ entries are identifiers for view tags rather than for views in a layout.
     */
    public static final int tag_transition_group = 2131230980;
    public static final int tag_unhandled_key_event_manager = 2131230981;
    public static final int tag_unhandled_key_listeners = 2131230982;

    public static final int text = 2131230983;
    public static final int text2 = 2131230984;

    /**
     * Placed out of numeric order; its value still falls between the neighbouring entries' ranges,
     * and no code here depends on the ordering.
     */
    public static final int chronometer = 2131230802;

    public static final int forever = 2131230836;
    public static final int icon = 2131230849;
    public static final int icon_group = 2131230850;
    public static final int info = 2131230857;
    public static final int italic = 2131230859;
    public static final int line1 = 2131230867;
    public static final int line3 = 2131230868;
    public static final int normal = 2131230898;
    public static final int notification_background = 2131230899;
    public static final int notification_main_column = 2131230900;
    public static final int notification_main_column_container = 2131230901;
    public static final int right_icon = 2131230918;
    public static final int right_side = 2131230919;
    public static final int time = 2131230992;
    public static final int title = 2131230993;
}
