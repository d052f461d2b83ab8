/*
 * Three plain constants with no fields or behaviour of their own.
 */
package com.dorlavia.android.util.opengl;

/**
 * Which axis of the view keeps the renderer's zoom: none (stretched), the width, or the height.
 */
public enum ScreenMode {
    STRETCH,
    FIXED_WIDTH,
    FIXED_HEIGHT
}
