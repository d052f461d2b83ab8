/*
 * Holds the data for one about row, with a single constructor serving all three kinds of row.
 */
package com.dorlavia.android.util.about;

/**
 * One row of an about section: plain text, text after an icon (size in dp), or text after a
 * number.
 */
public class PAboutBlock {

    public enum Type {
        SIMPLE, ICONIFIED, NUMBERED
    }

    private final Type type;
    private final String text;
    private final int iconResId;
    private final int iconWidth;
    private final int iconHeight;
    /**
     * Kept as text, so the number shown can be any string.
     */
    private final String number;

    /**
     * Every field is taken whatever the type and nothing is checked, so the type alone decides
     * which of the icon and number fields mean anything.
     */
    public PAboutBlock(Type type, String text, int iconResId, int iconWidth, int iconHeight, String number) {
        this.type = type;
        this.text = text;
        this.iconResId = iconResId;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.number = number;
    }

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public String getNumber() {
        return number;
    }
}
