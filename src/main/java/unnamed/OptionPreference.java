/*
 * Fills a list preference from SoundSet.values() in declaration order. Each entry value is a set's
 * id, and each label is the app text for that id. The value is stored under sounds, defaults to
 * the DEFAULT set's id, and the title doubles as the dialog title.
 */
package unnamed;

import android.content.Context;
import android.preference.ListPreference;

/**
 * The sounds setting: one of the SoundSet choices, saved by id.
 */
public class OptionPreference extends ListPreference {

	public OptionPreference(Context context) {
		super(context);
		SoundSet[] sets = SoundSet.values();
		String[] names = new String[sets.length];
		String[] ids = new String[sets.length];
		for( int i = 0; i < sets.length; i++ ) {
			ids[i] = sets[i].id;
			names[i] = Messages.getText(sets[i].id);
		}
		setKey("sounds");
		setTitle(Messages.getText("sounds"));
		setDialogTitle(getTitle());
		setEntries(names);
		setEntryValues(ids);
		setDefaultValue(SoundSet.DEFAULT.id);
	}
}
