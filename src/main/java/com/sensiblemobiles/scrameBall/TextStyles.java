/*
 * Two plain system fonts, small and medium, built once when the class loads and shared.
 */
package com.sensiblemobiles.scrameBall;

import javax.microedition.lcdui.Font;

public class TextStyles {
    public static final Font small = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    public static final Font normal = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
}
