/*
 * Gathers offsets for one sprite, hands the sprite to a SpriteRenderer on draw, and starts over at
 * zero. rect and image must be set before draw.
 */
package com.dorlavia.android.util.opengl;

import unnamed.GLRect;

/**
 * Queues one sprite at a time: its image (texture coordinates) drawn over rect, moved by the
 * offsets applied since the last draw.
 */
public final class SpriteDrawer {

    public static final SpriteDrawer instance = new SpriteDrawer();

    public GLRect rect;

    public GLRect image;

    public float x, y;

    public final void apply(GLRect offset) {
        x += offset.left;
        // Offsets add up: applying (10, 5) and then (3, 2) gives x 13 and y 7.
        y += offset.top;
    }

    public final void draw(SpriteRenderer renderer) {
        renderer.add(rect, x, y, image);
        // Reset so that offsets don't carry into the next sprite.
        x = y = 0;
    }
}
