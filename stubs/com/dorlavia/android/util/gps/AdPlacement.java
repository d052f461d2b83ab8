// Stand-in for the ad service's places where an ad may show; only the one the app names.
package com.dorlavia.android.util.gps;

public enum AdPlacement {

	PREFERENCE_BACK
}
