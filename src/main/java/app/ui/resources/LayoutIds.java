/*
 * Holds named int constants identifying layouts, read by name wherever an integer layout
 * identifier is expected. Like the drawable table, it is a set of compile-time constants that are
 * inlined into callers when they are compiled, with no runtime state.
 */
package app.ui.resources;

public final class LayoutIds {
    /**
     * The abc_ fields run consecutively from 2131492864 to 2131492891, 28 values with no gaps.
     */
    public static final int abc_action_bar_title_item = 2131492864;
    public static final int abc_action_bar_up_container = 2131492865;
    public static final int abc_action_menu_item_layout = 2131492866;
    public static final int abc_action_menu_layout = 2131492867;
    public static final int abc_action_mode_bar = 2131492868;
    public static final int abc_action_mode_close_item_material = 2131492869;
    public static final int abc_activity_chooser_view = 2131492870;
    public static final int abc_activity_chooser_view_list_item = 2131492871;
    public static final int abc_alert_dialog_button_bar_material = 2131492872;
    public static final int abc_alert_dialog_material = 2131492873;
    public static final int abc_alert_dialog_title_material = 2131492874;
    public static final int abc_cascading_menu_item_layout = 2131492875;
    public static final int abc_dialog_title_material = 2131492876;
    public static final int abc_expanded_menu_layout = 2131492877;
    public static final int abc_list_menu_item_checkbox = 2131492878;
    public static final int abc_list_menu_item_icon = 2131492879;
    public static final int abc_list_menu_item_layout = 2131492880;
    public static final int abc_list_menu_item_radio = 2131492881;
    public static final int abc_popup_menu_header_item_layout = 2131492882;
    public static final int abc_popup_menu_item_layout = 2131492883;
    public static final int abc_screen_content_include = 2131492884;
    public static final int abc_screen_simple = 2131492885;
    public static final int abc_screen_simple_overlay_action_mode = 2131492886;
    public static final int abc_screen_toolbar = 2131492887;
    public static final int abc_search_dropdown_item_icons_2line = 2131492888;
    public static final int abc_search_view = 2131492889;
    public static final int abc_select_dialog_material = 2131492890;
    public static final int abc_tooltip = 2131492891;
    /**
     * Values jump here: 2131492892 through 2131492912 are unused in this class, and custom_dialog
     * stands alone before another gap up to 2131492985.
     */
    public static final int custom_dialog = 2131492913;
    /**
     * The six notification fields are consecutive, 2131492985 to 2131492990.
     */
    public static final int notification_action = 2131492985;
    public static final int notification_action_tombstone = 2131492986;
    public static final int notification_template_custom_big = 2131492987;
    public static final int notification_template_icon_group = 2131492988;
    public static final int notification_template_part_chronometer = 2131492989;
    public static final int notification_template_part_time = 2131492990;
    /**
     * 2131492991 is skipped before this select_dialog trio at 2131492992 to 2131492994, and
     * 2131492995 is skipped before the last field. Values rise with the sorted names and none
     * repeats, so a new field needs an unused value.
     */
    public static final int select_dialog_item_material = 2131492992;
    public static final int select_dialog_multichoice_material = 2131492993;
    public static final int select_dialog_singlechoice_material = 2131492994;
    public static final int support_simple_spinner_dropdown_item = 2131492996;
}
