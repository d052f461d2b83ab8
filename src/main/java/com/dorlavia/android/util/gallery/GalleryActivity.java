package com.dorlavia.android.util.gallery;

import android.os.Bundle;

import com.dorlavia.android.util.app.PActivity;
import com.dorlavia.android.util.app.ThemeHelper;

import unnamed.DeviceInfo;

public class GalleryActivity extends PActivity {

	private GalleryView galleryView;

	@Override
	public void initContent() {
		super.initContent();

		Bundle extras = getIntent().getExtras();
		String directoryName = extras.getString("DIRECTORY_NAME");

		galleryView = new GalleryView(this, directoryName);
		setContentView(galleryView);
	}

	@Override
	public void finish() {
		super.finish();
		galleryView.release();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the theme is in place when the window is built.
		ThemeHelper.applyTheme(this);

		// Fixed landscape (0) and portrait (1) become their sensor variants (6, 7), which exist
		// from API 9.
		if (DeviceInfo.sdkVersion >= 9) {
			switch (getRequestedOrientation()) {
			case 0:
				setRequestedOrientation(6);
				break;
			case 1:
				setRequestedOrientation(7);
				break;
			default:
				break;
			}
		}

		super.onCreate(savedInstanceState);
	}

}
