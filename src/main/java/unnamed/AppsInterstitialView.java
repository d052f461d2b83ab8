/*
 * Lays out a vertical panel with a title header over a grid of app entries, sized from the
 * display. Built without items, it shows a loading view and starts an AppsLoaderTask; built with
 * items, it calls setItems, which creates the GridView, derives spacing from the selector padding
 * and runs updateLayout. updateLayout tries column modes 6, 4 and then 2, keeping the first whose
 * box size from computeBoxSize reaches boxThreshold, then sets the column count and grid width.
 * Subclasses supply onAppSelected.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlavia.android.util.moreapps.App;

import java.util.List;
import java.util.concurrent.RejectedExecutionException;

/**
 * This view provides a cross promotion.
 */
public abstract class AppsInterstitialView  extends LinearLayout {
	
	public static final String TAG = LogUtil.tag(AppsInterstitialView.class, "max-u ");

	/**
	 * Always true, so the grid gets the light grid colour.
	 */
	public final boolean lightBackground = true;
	
	public final int headerPadding;
	public final int padding;
	public int spacing;
	public boolean compactSpacing;
	
	public final LinearLayout header;

	public int headerHeight;
	
	/**
	 * Set in the constructor to 1.35 times the sample box's natural width, e.g. 200 px gives 270.
	 */
	public int boxThreshold = -1;
	public int boxSize = -1;
	
	public int columnMode;
	
	public GridView grid;
	
	public List items;

	public Display display;
	public int displayWidth;
	public int displayHeight;
	
	public final String title;
	
	public AppsInterstitialView(final Context context, List items, String title) {
		super(context);
		
		headerPadding = DisplayUtil.dp(16);
		padding = DisplayUtil.dp(5);
		
		View box = InterstitialStyle.createSampleBox(getContext());
		// Measuring with 0, 0 passes UNSPECIFIED in both directions, giving the box's natural
		// size.
		box.measure(0, 0);
		boxThreshold = (int)(1.35f * box.getMeasuredWidth());
		setOrientation(VERTICAL);
		setBackgroundColor(InterstitialStyle.backgroundColor);
		setGravity(Gravity.CENTER);
		setPadding(padding, padding, padding, padding);
		
		header = new LinearLayout(getContext());
		
		final TextView titleView = new TextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30f);
		
		titleView.setGravity(Gravity.CENTER);
		titleView.setText(Messages.get("otherAppsInterstitial.title", "android-util"));
		titleView.setTextColor(0xffffffff);
		titleView.setPadding(0, 0, 0, headerPadding);
		
		header.addView(titleView);
		header.addView(InterstitialStyle.createHeaderView(getContext()));
		header.setGravity(Gravity.CENTER_HORIZONTAL);
		addView(header);
		
		if (items == null) {
			LoadingView loadingView = new LoadingView(getContext());
			loadingView.setLoadingColor(0);
			
			String loading = Messages.get("loading", "android-util");
			View spinner = loadingView.spinner;
			// Start the loading animation only once
			if (spinner.getAnimation() == null) {
				loadingView.label.setText(loading);
				spinner.startAnimation(Animations.createLoadingAnimation());
				View overlay = loadingView.overlay;
				overlay.setBackgroundColor(loadingView.loadingColor);
				overlay.setVisibility(VISIBLE);
			}
			addView(loadingView);
			
			// If the executor rejects the task, the error is only logged and the loading view
			// stays.
			BackgroundTask worker = new AppsLoaderTask(this, 2);
			try {
				worker.start();
			}
			catch (RejectedExecutionException e) {
				LogUtil.error(TAG, e);
			}
		}
		else {
			setItems(items);
		}
		
		this.title = title;
	}
	
	public static int maxBoxSizeOf(AppsInterstitialView view) {
		return view.getMaxBoxSize();
	}

	private int getIconSize() {
		return DisplayUtil.dp(96);
        
	}
	private int getMaxBoxSize() {
		// Caps every box at 1.5 times the icon size, e.g. 192 px icons give 288 px.
		return (int)(1.50f * getIconSize());
	}
	
	public final void updateLayout() {
		
		// Does nothing until a display is found and setItems has created the grid.
		if (display == null) {
			WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
	        @SuppressWarnings("deprecation")
			Display defaultDisplay = windowManager.getDefaultDisplay();
			display = defaultDisplay;
		}
		if (display == null) {
			return;
		}
		
		if (grid == null) {
			return;
		}
		
		displayWidth = display.getWidth();
		displayHeight = display.getHeight();
		
		header.measure(MeasureSpec.makeMeasureSpec(displayWidth, MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// The header's height plus headerPadding is subtracted from the height available to the
		// grid.
		headerHeight = headerPadding + header.getMeasuredHeight();
		
		// Mode 2 is kept even if its box is still below the threshold.
		columnMode = 6;
		computeBoxSize();
		
		if (boxSize < boxThreshold) {
			columnMode = 4;
			computeBoxSize();
			if (boxSize < boxThreshold) {
				columnMode = 2;
				computeBoxSize();
			}
		}
		

		int numColumns = 2;
		grid.setColumnWidth(boxSize);
		// Three columns only in landscape with mode 6; every other case uses two.
		if ((displayWidth <= displayHeight) || (columnMode <= 4)) {
			numColumns = 2;
		}
		else {
			numColumns = 3;
		}
		grid.setNumColumns(numColumns);
		
        int gridWidth = boxSize * numColumns;
        // Compact spacing counts only the gaps between columns, otherwise one more on each side: 3
        // columns of 270 with spacing 10 give 810 + 40 before padding.
        int hSpacing = (numColumns + (compactSpacing ? -1 : 1)) * spacing;
        gridWidth  = gridWidth + hSpacing + grid.getPaddingLeft() + grid.getPaddingRight();
        
        ViewGroup.LayoutParams lp = grid.getLayoutParams();
        if (lp == null) {
            lp = new LinearLayout.LayoutParams(gridWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        lp.width = gridWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		
		grid.setLayoutParams(lp);
		grid.invalidate();
	}
	
	public final void computeBoxSize() {
		
		// Example: 1080x1920 display, padding 10, spacing 10, header 200 gives pwidth 1030 and
		// pheight 1670. In mode 6 portrait that is min(515, 553) = 515, then capped by
		// getMaxBoxSize.
		int pwidth = displayWidth - 2 * padding - 3 * spacing;
		int pheight = displayHeight - 2 * padding - headerHeight - 3 * spacing;
		
		int sizeWithThreeColumns = (pwidth - spacing) / 3;
		int sizeWithTwoColumns = pwidth / 2;
		
		int sizeWithThreeRows = (pheight - spacing) / 3;
		int sizeWithTwoRows = pheight / 2;

		// Mode 2 limits only by two columns, letting the height be the whole pheight.
		int widthLimit = sizeWithTwoColumns;
		int heightLimit = pheight;
		if (columnMode == 4) {
			widthLimit = sizeWithTwoColumns;
			heightLimit = sizeWithTwoRows;
			
		}
		else if (columnMode != 2) {
			
			if (displayWidth <= displayHeight) {
				widthLimit = sizeWithTwoColumns;
				heightLimit = sizeWithThreeRows;
			}
			else {
				widthLimit = sizeWithThreeColumns;
				heightLimit = sizeWithTwoRows;
			}
		}
		
		boxSize = Math.min(widthLimit, heightLimit);
		boxSize = Math.min(boxSize, getMaxBoxSize());
	}
	
	public void onShown() {
		
	}
	
	public abstract void onAppSelected(final Context context, App app);
	
	public final void setItems(List items) {
		this.items = items;
		
		grid = new GridView(getContext());

		Rect rect = new Rect();
		grid.getSelector().getPadding(rect);
		// Spacing comes from the selector's top padding; with none, compact mode uses 5 dp and
		// pads the grid by the same amount.
		spacing = rect.top;
		if (spacing == 0) {
			compactSpacing = true;
			spacing = DisplayUtil.dp(5);
			grid.setPadding(spacing, spacing, spacing, spacing);
		}
		
		// Runs once spacing is known and the grid exists, before the grid is configured and added.
		updateLayout();
		
		grid.setBackgroundColor(lightBackground? InterstitialStyle.lightGridColor : InterstitialStyle.darkGridColor);
		grid.setStretchMode(GridView.NO_STRETCH);
		grid.setVerticalSpacing(spacing);
		grid.setHorizontalSpacing(spacing);
		grid.setAdapter(new AppsAdapter(this));
		grid.setOnItemClickListener(new AppClickListener(this));
		addView(grid);
	}
	
}
