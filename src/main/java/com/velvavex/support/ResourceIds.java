/*
 * Resource IDs kept as compile-time integer constants instead of being looked up by name.
 */
package com.velvavex.support;

public final class ResourceIds {
    
    public static final int font_color_default = 2131165184;
    
    public static final int download_bg_normal = 2131165185;
    
    public static final int download_bg_pressed = 2131165186;
}
