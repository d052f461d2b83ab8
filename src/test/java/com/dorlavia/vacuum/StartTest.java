/*
 * Runs the app in a Robolectric sandbox with native graphics and dumps its first screen. By
 * default it builds the launcher and checks three things: that the launcher finishes after asking
 * for MainActivity, that the application has registered its sensor controller with the engine, and
 * that the engine holds the first sound. It then builds MainActivity from that same intent. With
 * -Dactivity it builds the named class instead. Either way print walks the decor view, which is
 * then laid out to the display size and drawn into a PNG.
 */
package com.dorlavia.vacuum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlavia.vacuum.free.Launcher;
import com.dorlavia.vacuum.free.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import unnamed.Sounds;

/**
 * The start command: starts the launcher as a user would (or, with -Dactivity=NAME, that activity),
 * prints each visible view and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	@Test
	public void start() throws Exception {
		String name = System.getProperty("activity", "");
		Activity activity;
		if( name.isEmpty() ) {
			// setup drives create, start and resume. Robolectric records the launcher's
			// startActivity instead of running it, so the intent is read back and the next
			// activity is built from it.
			Activity launcher = Robolectric.buildActivity(Launcher.class).setup().get();
			Intent next = shadowOf(launcher).getNextStartedActivity();
			assertTrue(launcher.isFinishing());
			assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
			Application application = (Application) RuntimeEnvironment.getApplication();
			assertTrue(application.engine.listeners.contains(application.sensorController));
			assertSame(Sounds.sounds[0], application.engine.sound);
			activity = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		}
		else {
			// A missing class throws ClassNotFoundException, and a class that is not an Activity
			// throws ClassCastException from asSubclass; either one fails the test.
			activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class)).setup().get();
		}
		View root = activity.getWindow().getDecorView();
		print(root, "");
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The decor view is measured and laid out at the display's exact size before drawing, so
		// the bitmap and the views agree on size.
		root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
		Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream throws.
		try( FileOutputStream out = new FileOutputStream("target/screen.png") ) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view, String indent) {
		// A view that is invisible or gone is skipped together with its whole subtree.
		if( view.getVisibility() != View.VISIBLE ) {
			return;
		}
		String line = indent + view.getClass().getName();
		int id = view.getId();
		if( id != View.NO_ID ) {
			// Ids set in code, as 1234, have no resource name.
			line += " #" + (id >>> 24 != 0 ? view.getResources().getResourceEntryName(id) : String.valueOf(id));
		}
		if( view instanceof TextView ) {
			line += " \"" + ((TextView) view).getText() + "\"";
		}
		System.out.println(line);
		if( view instanceof ViewGroup ) {
			ViewGroup group = (ViewGroup) view;
			for( int i = 0; i < group.getChildCount(); i++ ) {
				print(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
