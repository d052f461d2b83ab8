/*
 * Base for menu screens: onCreated builds a MenuButtons set and places its view inside two nested
 * FrameLayouts centred by a CenterLayout. onPaused unbinds that layout through ActivityHelper and
 * onResumed refreshes the buttons and binds it again. All leaf views stop taking clicks when a
 * dialog is created or another activity is started, and take them again on resume or when the
 * window regains focus. The foreground and background bitmaps are recycled in onDestroyed.
 */
package com.dorlavia.android.util.app;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlavia.android.util.graphics.GraphicsUtil;
import com.dorlavia.android.util.widget.CenterLayout;

public class MenuActivity extends PActivity {

    protected CenterLayout contentView;
    protected FrameLayout centerLayout;
    protected FrameLayout menuLayout;

    protected MenuButtons buttons;
    protected Bitmap foregroundBitmap;
    protected Bitmap backgroundBitmap;

    private ImageView menuImage;

    /**
     * Recursion only reaches leaf views: each view group is walked but keeps its own clickable
     * state, and only views with no children are changed.
     */
    private static void setClickableRecursive(View v, boolean clickable) {
        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                setClickableRecursive(vg.getChildAt(i), clickable);
            }
        }
        else {
            v.setClickable(clickable);
        }
    }

    @Override
    public final void onCreated() {
        super.onCreated();

        buttons = new MenuButtons(this);
        // The text styles are set before createLayout, which adds buttons.getView() to the layout.
        buttons.setTextSizeStyle("style.menu.button.text.size");
        buttons.setTextColorStyle("style.menu.button.text.color");

        createLayout();
    }

    @Override
    public final void onDestroyed() {
        super.onDestroyed();

        if(foregroundBitmap != null) {
            foregroundBitmap.recycle();
            foregroundBitmap = null;
        }
        if(backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    protected void createLayout() {

        contentView = new CenterLayout(this);

        setContentView(contentView);

        centerLayout = new FrameLayout(this);

        menuLayout = new FrameLayout(this);

        // Recycles any background left from an earlier call, so calling createLayout again does
        // not keep the old bitmap alive.
        recycleBackground();
        menuLayout.addView(buttons.getView());
        menuLayout.setPadding(0, 0, 0, 0);
        centerLayout.addView(menuLayout);
        contentView.setCenter(centerLayout);
    }


    @Override
    public final void onPaused() {
        super.onPaused();

        ActivityHelper.unbindLayout(this, contentView);
    }

    @Override
    public final void onResumed() {
        super.onResumed();

        // buttons is only assigned in onCreated, so it is checked before being refreshed.
        if(buttons != null) {
            buttons.refresh();
        }

        // Binding happens here and unbinding in onPaused, so the layout is bound only while the
        // activity is resumed.
        ActivityHelper.bindLayout(this, contentView);

        setClickableRecursive(contentView, true);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // A dismissed dialog gives the focus back without a resume, so the taps come back here too.
        if(hasFocus) {
            setClickableRecursive(contentView, true);
        }
    }

    public final void recycleBackground() {
        if(backgroundBitmap != null) {
            backgroundBitmap.recycle();
            backgroundBitmap = null;
        }
    }

    @Override
    public void finish() {
        // Cleanup runs before super.finish; PActivity.finish then calls ActivityHelper.cleanup a
        // second time after Activity.finish.
        ActivityHelper.cleanup(this);
        super.finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Point p = GraphicsUtil.getScreenSize(this);
        if(menuImage != null) {
            if(p != null) {
                // The image may take at most a quarter of the screen height; for example, a screen
                // 1920 px tall gives a maximum height of 480 px.
                menuImage.setMaxHeight(p.y * 25 / 100);
            }
            menuImage.invalidate();
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Leaf views stop taking clicks while the dialog or next activity opens, until onResumed
        // or the window's focus coming back turns them back on.
        setClickableRecursive(contentView, false);
        return super.onCreateDialog(id);
    }

    @Override
    public void startActivity(Intent intent) {
        setClickableRecursive(contentView, false);
        super.startActivity(intent);
    }
}
