/*
 * View IDs used with findViewById. DownloadDialog looks up message and ok and matches clicks
 * against ok, so these values must equal the IDs inside the inflated layouts.
 */
package com.velvavex.support;

public final class ViewIds {
    
    public static final int text_hex_wrapper = 2131623937;
    
    public static final int color_picker_view = 2131623936;
    
    public static final int hex_val = 2131623938;
    
    public static final int old_color_panel = 2131623939;
    
    public static final int new_color_panel = 2131623940;
    
    public static final int ok = 2131623942;
    
    public static final int message = 2131623941;
    
    public static final int icon = 2131623943;
    
    public static final int seekbar = 2131623944;
    
    public static final int font_size = 2131623945;
    
    public static final int AdLinearLayout = 2131623947;
    
    public static final int fragment_container = 2131623946;
    
    public static final int value = 2131623972;
}
