/*
 * String resource IDs read through getString. Three of them drive the locker-app flow: the package
 * that ThemeMainActivity checks for and DownloadDialog links to, the app name used for the chooser
 * title, and the message that embeds that name.
 */
package com.velvavex.support;

public final class StringIds {
    
    public static final int locker_app_name = 2131361792;
    
    /**
     * Must resolve to a non-empty package name; if it is empty, isAppInstalled returns false and
     * the download dialog appears.
     */
    public static final int locker_app_package = 2131361811;
    
    /**
     * Takes one format argument, supplied in DownloadDialog.onCreate.
     */
    public static final int need_locker_app = 2131361793;

    public static final int battery = 2131361794;
    
    public static final int enable_battery = 2131361795;
    
    public static final int battery_font_size = 2131361796;
    
    public static final int battery_font_color = 2131361797;
    
    public static final int font_system = 2131361798;
    
    public static final int font_custom = 2131361799;
    
    public static final int clock = 2131361800;
    
    public static final int clock_font = 2131361801;
    
    public static final int clock_size = 2131361802;
    
    public static final int clock_color = 2131361803;
    
    public static final int date = 2131361804;
    
    public static final int date_font = 2131361805;
    
    public static final int date_size = 2131361806;
    
    public static final int date_color = 2131361807;
    
    public static final int select_font_file = 2131361808;
    
    public static final int set_font_success = 2131361809;
    
    public static final int set_font_failed = 2131361810;
    
    public static final int default_clock_size_factor = 2131361812;

    public static final int default_date_size_factor = 2131361813;
    
}
