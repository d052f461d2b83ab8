/*
 * Declares the launch screen, which adds nothing to LoadingActivity's own behaviour.
 */
package com.dorlavia.vacuum.free;

import com.dorlavia.android.util.loading.LoadingActivity;

public class Launcher extends LoadingActivity {
}
