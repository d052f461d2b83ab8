/*
 * Builds a picture folder with two small PNGs and a text file, then opens GalleryActivity on it.
 * It checks that only the images are shown, at their own size, and that finishing recycles their
 * bitmaps.
 */
package com.dorlavia.android.util.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics make the PNG encoding and decoding real, which the pixel-size check depends on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryActivityTest {

	@Test
	public void showsTheFoldersImagesAndReleasesThemOnFinish() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "shots");
		folder.mkdirs();
		for (String name : new String[] { "a.png", "b.png" }) {
			try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
				Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		Files.write(new File(folder, "notes.txt").toPath(), "no image".getBytes());

		GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
				new Intent(context, GalleryActivity.class).putExtra("DIRECTORY_NAME", "shots")).setup().get();
		ViewGroup content = gallery.findViewById(android.R.id.content);
		// The column is the first child of the content view's first child; two entries mean
		// notes.txt was skipped.
		ViewGroup column = (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
		assertEquals(2, column.getChildCount());
		Bitmap first = ((BitmapDrawable) ((ImageView) column.getChildAt(0)).getDrawable()).getBitmap();
		// 8 is the width written above, so the image was not scaled down.
		assertEquals(8, first.getWidth());

		gallery.finish();
		// finish recycles the same Bitmap object that the view holds.
		assertTrue(first.isRecycled());
	}
}
