/*
 * Gives the about screen one section, titled with the app's name. The section holds a single plain
 * block that reads the text for version followed by the build's version name.
 */
package com.dorlavia.vacuum.free;

import com.dorlavia.android.util.about.AboutSection;
import com.dorlavia.android.util.about.PAboutActivity;
import com.dorlavia.android.util.about.PAboutBlock;

import java.util.ArrayList;

import unnamed.Messages;

/**
 * The app's about screen: its name and version.
 */
public class AboutActivity extends PAboutActivity {

	@Override
	protected ArrayList<AboutSection> getSections() {
		ArrayList<PAboutBlock> blocks = new ArrayList<PAboutBlock>();
		blocks.add(new PAboutBlock(PAboutBlock.Type.SIMPLE, Messages.getText("version") + " " + BuildConfig.VERSION_NAME, 0, 0, 0, null));
		ArrayList<AboutSection> sections = new ArrayList<AboutSection>();
		sections.add(new AboutSection(getString(R.string.app_name), blocks));
		return sections;
	}
}
