/*
 * Builds a centred, scrollable about screen from the sections a subclass returns from getSections.
 * Each section becomes an optional padded title followed by a TableLayout with one row per block.
 * The row's shape depends on the block type: text alone, an icon and text, or a number label and
 * text. onCreate sets the theme and portrait orientation before the lifecycle starts, and
 * onCreated then builds the views. Bitmaps loaded for icon rows are kept in iconBitmaps so
 * onDestroyed can recycle them.
 */
package com.dorlavia.android.util.about;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dorlavia.android.util.Style;
import com.dorlavia.android.util.app.PActivity;
import com.dorlavia.android.util.app.ThemeHelper;
import com.dorlavia.android.util.graphics.GraphicsUtil;
import com.dorlavia.android.util.widget.CenterLayout;

import java.util.ArrayList;

public abstract class PAboutActivity extends PActivity {

    /**
     * Holds every bitmap loaded for ICONIFIED rows until onDestroyed recycles it; the recycle loop
     * skips null entries.
     */
    private final ArrayList<Bitmap> iconBitmaps = new ArrayList<>();
    protected CenterLayout contentView;

    /**
     * These padding values are in dp, and each is converted with GraphicsUtil.dpToPx at the point
     * where it is applied; subclasses can change them before onCreated runs.
     */
    protected int blockPaddingV = 5;
    protected int blockPaddingH = 5;
    protected int iconPadding = 10;
    protected int sectionPaddingV = 10;
    protected int sectionPaddingH = 5;

    /**
     * May return null or an empty list, in which case only the empty scroll view is shown.
     */
    protected abstract ArrayList<AboutSection> getSections();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Both calls come before super.onCreate, which starts the LifecycleManager in PActivity,
        // so the theme and the portrait lock are in place before any view is built.
        ThemeHelper.applyTheme(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onCreated() {
        super.onCreated();

        contentView = new CenterLayout(this);
        setContentView(contentView);

        LinearLayout root = Style.createLinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);

        LinearLayout nested = Style.createLinearLayout(this);
        nested.setOrientation(LinearLayout.VERTICAL);
        nested.setGravity(Gravity.CENTER);

        ScrollView scroll = new ScrollView(this);

        ArrayList<AboutSection> sections = getSections();
        if (sections != null && sections.isEmpty() == false) {

            TextView sectionTitle;

            for (AboutSection section : sections) {

                // One table per section; it is added to nested even when the section has no
                // blocks, so an empty section still leaves an empty table under its title.
                TableLayout table = new TableLayout(this);

                String title = section.getTitle();
                // A null or empty title adds no title view, so the section's table follows the
                // previous one directly.
                if (title != null && title.length() > 0) {
                    sectionTitle = Style.createSectionTitle(this);
                    sectionTitle.setGravity(Gravity.CENTER);
                    sectionTitle.setText(title);
                    sectionTitle.setPadding(GraphicsUtil.dpToPx(this, sectionPaddingH), GraphicsUtil.dpToPx(this, sectionPaddingV), GraphicsUtil.dpToPx(this, sectionPaddingH), GraphicsUtil.dpToPx(this, sectionPaddingV));
                    nested.addView(sectionTitle);
                }

                ArrayList<PAboutBlock> blocks = section.getBlocks();
                if (blocks != null && blocks.isEmpty() == false) {

                    TextView blockText;
                    for (PAboutBlock block : blocks) {

                        blockText = Style.createBlockText(this);
                        blockText.setPadding(GraphicsUtil.dpToPx(this, blockPaddingH), GraphicsUtil.dpToPx(this, blockPaddingV), GraphicsUtil.dpToPx(this, blockPaddingH), GraphicsUtil.dpToPx(this, blockPaddingV));
                        blockText.setText(block.getText());

                        // Only these three types add a row; a block of any other type adds
                        // nothing, even though its text view has already been created.
                        switch (block.getType()) {

                            case SIMPLE:
                                // A SIMPLE row has its text in column 0, so marking that column
                                // shrinkable lets long text wrap inside the screen width instead
                                // of widening the table.
                                table.setColumnShrinkable(0, true);
                                TableRow row = new TableRow(this);
                                row.addView(blockText);
                                table.addView(row);
                                break;

                            case ICONIFIED:

                                // The icon sits in column 0 and the text in column 1, so only the
                                // text column shrinks and the icon keeps its size.
                                table.setColumnShrinkable(1, true);

                                ImageView iconImage = new ImageView(this);
                                iconImage.setPadding(GraphicsUtil.dpToPx(this, iconPadding), 0, GraphicsUtil.dpToPx(this, iconPadding), 0);
                                // The icon is scaled to the block's icon width and height, which
                                // are given in dp and converted to pixels first.
                                Bitmap iconBitmap = GraphicsUtil.loadScaledBitmap(getResources(), block.getIconResId(),
                                        GraphicsUtil.dpToPx(this, block.getIconWidth()),
                                        GraphicsUtil.dpToPx(this, block.getIconHeight()));
                                iconBitmaps.add(iconBitmap);
                                iconImage.setImageBitmap(iconBitmap);

                                row = new TableRow(this);
                                row.setGravity(Gravity.CENTER_VERTICAL);
                                row.addView(iconImage);
                                row.addView(blockText);
                                table.addView(row);
                                break;

                            case NUMBERED:

                                table.setColumnShrinkable(1, true);

                                TextView number = Style.createStyledText(this, "style.text.size", "style.text.title.color");
                                // With a number such as "2" the label reads "2) "; a null or empty
                                // number leaves the label empty, but it still fills column 0 so
                                // the text stays aligned with the other numbered rows.
                                if (block.getNumber() != null && block.getNumber().length() > 0) {
                                    number.setText(block.getNumber() + ") ");
                                }

                                row = new TableRow(this);
                                row.setGravity(Gravity.TOP);
                                row.addView(number);
                                row.addView(blockText);
                                table.addView(row);
                                break;
                        }
                    }

                }
                nested.addView(table);
            }


        }

        // Nesting order: nested goes inside scroll, scroll inside root, and root becomes the
        // centre of the CenterLayout content view.
        scroll.addView(nested);
        root.addView(scroll);

        contentView.setCenter(root);
    }

    @Override
    public final void onDestroyed() {
        super.onDestroyed();

        // Cleared after recycling so a second call does not recycle them again.
        for (Bitmap iconBitmap : iconBitmaps) {
            if (iconBitmap != null) {
                iconBitmap.recycle();
            }
        }
        iconBitmaps.clear();
    }

}
