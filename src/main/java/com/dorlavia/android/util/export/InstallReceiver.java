/*
 * Passes every broadcast it receives, with its context and intent unchanged, to the shared
 * InstallReceiverDelegate instance.
 */
package com.dorlavia.android.util.export;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.InstallReceiverDelegate;

public class InstallReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		InstallReceiverDelegate.instance.onReceive(context, intent);
	}

}
