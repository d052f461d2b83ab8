/*
 * Builds share and view intents from addresses read from AppConfig and starts them.
 */
package com.dorlavia.android.util.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import unnamed.AppConfig;

/**
 * Sharing the app and opening store and social pages; the addresses come from AppConfig.
 */
public final class SocialShare {

	public static void share(Activity activity) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		// The shared text is the share.url value followed directly by the package name, with no
		// separator added.
		intent.putExtra(Intent.EXTRA_TEXT, AppConfig.instance().getString("share.url") + activity.getPackageName());
		// A chooser with no title lets the user pick the app that shares.
		activity.startActivity(Intent.createChooser(intent, null));
	}

	public static void openPackage(Context context, String packageName) {
		open(context, AppConfig.instance().getString("store.url") + packageName);
	}

	public static void openFacebook(Activity activity) {
		open(activity, AppConfig.instance().getString("facebook.url"));
	}

	public static void open(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// NEW_TASK allows the start from a context that is not an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Throws ActivityNotFoundException if no app can open the address.
		context.startActivity(intent);
	}
}
