/*
 * Builds all of its content in the constructor: it lists the folder, sorts the files, decodes each
 * one and adds an ImageView for every bitmap that decoded. The bitmaps are also kept in a list so
 * that release can recycle them. After release the view is empty and those bitmaps can't be drawn
 * again.
 */
package com.dorlavia.android.util.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorlavia.android.util.graphics.GraphicsUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A scrolling column of the images in the app's pictures folder of the given name, each decoded
 * scaled down towards the screen's size. Files that are no image are left out.
 */
public class GalleryView extends ScrollView {

	private final LinearLayout column;
	private final ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();

	public GalleryView(Context context, String directoryName) {
		super(context);
		column = new LinearLayout(context);
		column.setOrientation(LinearLayout.VERTICAL);
		addView(column);

		File[] files = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), directoryName).listFiles();
		// listFiles returns null when the folder is missing or is not a directory, which leaves
		// the column empty.
		if (files == null) {
			return;
		}
		// Sorted by path, so the images always show in name order.
		Arrays.sort(files);
		// The screen's full size in pixels is the target each image is scaled towards.
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		for (File file : files) {
			Bitmap bitmap = decode(file, metrics.widthPixels, metrics.heightPixels);
			if (bitmap != null) {
				bitmaps.add(bitmap);
				ImageView image = new ImageView(context);
				image.setAdjustViewBounds(true);
				image.setImageBitmap(bitmap);
				column.addView(image);
			}
		}
	}

	private static Bitmap decode(File file, int reqWidth, int reqHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only the image size, without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		// For a file that is not an image, the decoder sets outWidth to -1, so the file is skipped
		// here before any full decode.
		if (options.outWidth <= 0 || options.outHeight <= 0) {
			return null;
		}
		options.inJustDecodeBounds = false;
		// The sample size from GraphicsUtil sets how much the full decode shrinks the image.
		options.inSampleSize = GraphicsUtil.calculateInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	public void release() {
		column.removeAllViews();
		for (Bitmap bitmap : bitmaps) {
			bitmap.recycle();
		}
		// Cleared so that a second release doesn't recycle the same bitmaps again.
		bitmaps.clear();
	}
}
