/*
 * Opens the About screen and checks its texts in order by walking the content view depth-first. A
 * TextView whose parent is a TableRow counts as a row, and any other TextView counts as a title.
 */
package com.dorlavia.vacuum.free;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

	private static void texts(View view, List<String> out) {
		if (view instanceof TextView) {
			out.add((view.getParent() instanceof TableRow ? "row " : "title ") + ((TextView) view).getText());
		}
		else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}

	@Test
	public void showsEachSectionTitleAndRows() {
		AboutActivity about = Robolectric.setupActivity(AboutActivity.class);
		List<String> shown = new ArrayList<>();
		texts(about.findViewById(android.R.id.content), shown);
		// Exactly one title and one row must show; any extra TextView, even an empty one, fails
		// the comparison.
		assertEquals(Arrays.asList("title Vacuum", "row Version vacuum-9.0"), shown);
	}
}
