/*
 * Shows a GalleryView for the directory name in the launching intent's DIRECTORY_NAME extra.
 * onCreate applies the theme and turns fixed orientations into their sensor variants before the
 * base onCreate runs. finish releases the view.
 */
package com.dorlavia.android.util.gallery;

import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import com.dorlavia.android.util.app.PActivity;
import com.dorlavia.android.util.app.ThemeHelper;

public class GalleryActivity extends PActivity {

	private GalleryView galleryView;

	@Override
	public void initContent() {
		super.initContent();

		Bundle extras = getIntent().getExtras();
		// The intent must carry extras; with none, getExtras returns null and this line throws.
		String directoryName = extras.getString("DIRECTORY_NAME");

		galleryView = new GalleryView(this, directoryName);
		setContentView(galleryView);
	}

	@Override
	public void finish() {
		super.finish();
		// Uses the view built in initContent, so this relies on initContent having run first.
		galleryView.release();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ThemeHelper.applyTheme(this);

		// Fixed landscape and portrait become their sensor variants, which exist from Gingerbread.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			switch (getRequestedOrientation()) {
			case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
				break;
			case ActivityInfo.SCREEN_ORIENTATION_PORTRAIT:
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
				break;
			default:
				break;
			}
		}

		// Comes last so that the theme and orientation set above are already in place when the
		// base class sets up the activity.
		super.onCreate(savedInstanceState);
	}

}
