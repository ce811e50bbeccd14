/*
 * Layout resource IDs held as compile-time constants; DownloadDialog inflates download_dialog and
 * expects a LinearLayout root.
 */
package com.velvavex.support;

public final class LayoutIds {
    
    public static final int dialog_color_picker = 2130903040;
    
    public static final int download_dialog = 2130903041;
    
    public static final int font_size_dialog = 2130903042;
    
    public static final int fragment_activity = 2130903043;
    
    public static final int value_adjuster_dialog = 2130903053;
    
    public static final int seekbar_dialog = 2130903052;
}
