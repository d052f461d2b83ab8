/*
 * One shared instance that remembers the registered activity and the last Partners it created.
 * refresh forwards to that Partners and does nothing if none was created. showOtherApps opens
 * developer.url from app.properties.
 */
package unnamed;

import android.app.Activity;

import com.dorlavia.android.util.social.SocialShare;

/**
 * Hands out the partner offers of each screen and opens the maker's other apps.
 */
public final class PartnersManager {

	private static final PartnersManager instance = new PartnersManager();

	public Activity activity;
	public Partners partners;

	public static PartnersManager instance() {
		return instance;
	}

	public final void register(Activity activity) {
		this.activity = activity;
	}

	public final Partners createPartners(Activity activity) {
		// Each call replaces the Partners that refresh reaches.
		partners = new Partners(activity);
		return partners;
	}

	public final void showOtherApps(Activity activity) {
		SocialShare.open(activity, AppConfig.instance().getString("developer.url"));
	}

	public final void refresh() {
		if( partners != null ) {
			partners.refresh();
		}
	}
}
