/*
 * Sends the install referrer broadcast to this package. It then checks that the receiver saves the
 * referrer extra, unchanged, under the referrer key of the default shared preferences.
 */
package com.dorlavia.android.util.export;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReceiverTest {

	@Test
	public void referrerBroadcastReachesThePreferences() {
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(context.getPackageName())
				.putExtra("referrer", "utm_source=test"));
		// Broadcasts are delivered on the main looper, so it must be idled before the preferences
		// are read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("utm_source=test", PreferenceManager.getDefaultSharedPreferences(context).getString("referrer", null));
	}
}
