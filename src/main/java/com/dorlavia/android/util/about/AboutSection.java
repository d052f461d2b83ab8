/*
 * Holds a section's title and its list of blocks exactly as given.
 */
package com.dorlavia.android.util.about;

import java.util.ArrayList;

/**
 * A titled part of an about screen: its rows are the blocks.
 */
public class AboutSection {

    private final String title;
    private final ArrayList<PAboutBlock> blocks;

    public AboutSection(String title, ArrayList<PAboutBlock> blocks) {
        this.title = title;
        // The list is kept, not copied, so changes the caller makes later show through getBlocks.
        this.blocks = blocks;
    }

    public String getTitle() {
        return title;
    }

    public ArrayList<PAboutBlock> getBlocks() {
        return blocks;
    }
}
