/*
 * Holds named int identifiers for layout resources, using the same two forms of public static
 * final field: literal-initialized compile-time constants and blank finals set in static blocks.
 * Values rise strictly, so each is distinct within the class.
 */
package app.resources;

/**
 * Every member is static, so callers use the class through its name with no instance, and final
 * blocks subclassing.
 */
public final class LayoutRes {
  /**
   * A blank final set in the block below, so other classes read its value at runtime once this
   * class is initialized, rather than embedding it.
   */
  public static final int abc_action_bar_title_item;
  static {
    abc_action_bar_title_item = 2131492864;
  }

  /**
   * An inline literal, so this value is copied into any class compiled against it, and a change
   * here needs those classes rebuilt.
   */
  public static final int abc_action_bar_up_container = 2131492865;

  public static final int abc_action_menu_item_layout;
  static {
    abc_action_menu_item_layout = 2131492866;
  }

  public static final int abc_action_menu_layout;
  static {
    abc_action_menu_layout = 2131492867;
  }

  public static final int abc_action_mode_bar = 2131492868;

  public static final int abc_action_mode_close_item_material;
  static {
    abc_action_mode_close_item_material = 2131492869;
  }

  public static final int abc_activity_chooser_view = 2131492870;

  public static final int abc_activity_chooser_view_list_item = 2131492871;

  public static final int abc_alert_dialog_button_bar_material = 2131492872;

  public static final int abc_alert_dialog_material = 2131492873;

  public static final int abc_alert_dialog_title_material = 2131492874;

  public static final int abc_cascading_menu_item_layout;
  static {
    abc_cascading_menu_item_layout = 2131492875;
  }

  public static final int abc_dialog_title_material;
  static {
    abc_dialog_title_material = 2131492876;
  }

  public static final int abc_expanded_menu_layout;
  static {
    abc_expanded_menu_layout = 2131492877;
  }

  public static final int abc_list_menu_item_checkbox;
  static {
    abc_list_menu_item_checkbox = 2131492878;
  }

  public static final int abc_list_menu_item_icon;
  static {
    abc_list_menu_item_icon = 2131492879;
  }

  public static final int abc_list_menu_item_layout;
  static {
    abc_list_menu_item_layout = 2131492880;
  }

  public static final int abc_list_menu_item_radio;
  static {
    abc_list_menu_item_radio = 2131492881;
  }

  public static final int abc_popup_menu_header_item_layout;
  static {
    abc_popup_menu_header_item_layout = 2131492882;
  }

  public static final int abc_popup_menu_item_layout;
  static {
    abc_popup_menu_item_layout = 2131492883;
  }

  public static final int abc_screen_content_include = 2131492884;

  public static final int abc_screen_simple;
  static {
    abc_screen_simple = 2131492885;
  }

  public static final int abc_screen_simple_overlay_action_mode;
  static {
    abc_screen_simple_overlay_action_mode = 2131492886;
  }

  public static final int abc_screen_toolbar;
  static {
    abc_screen_toolbar = 2131492887;
  }

  public static final int abc_search_dropdown_item_icons_2line;
  static {
    abc_search_dropdown_item_icons_2line = 2131492888;
  }

  public static final int abc_search_view;
  static {
    abc_search_view = 2131492889;
  }

  public static final int abc_select_dialog_material = 2131492890;

  public static final int abc_tooltip;
  static {
    abc_tooltip = 2131492891;
  }

  /**
   * The consecutive run that starts at 2131492864 ends at 2131492891 above. This value is 85
   * higher, so the identifiers here are not a dense sequence.
   */
  public static final int custom_dialog = 2131492976;

  public static final int notification_action = 2131493189;

  public static final int notification_action_tombstone = 2131493190;

  /**
   * 2131493197 follows 2131493190, so even names that share a prefix can be spaced apart.
   */
  public static final int notification_template_custom_big = 2131493197;

  public static final int notification_template_icon_group = 2131493198;

  public static final int notification_template_part_chronometer = 2131493202;

  public static final int notification_template_part_time = 2131493203;

  public static final int select_dialog_item_material = 2131493225;

  public static final int select_dialog_multichoice_material = 2131493226;

  public static final int select_dialog_singlechoice_material = 2131493227;

  /**
   * The last field, 2131493229, is again a blank final, so the JVM runs its static block before
   * the first outside read. It skips 2131493228 after 2131493227.
   */
  public static final int support_simple_spinner_dropdown_item;
  static {
    support_simple_spinner_dropdown_item = 2131493229;
  }
}
