/*
 * Enumerates three engine states; the game screen sets NORMAL on resume and PAUSE on pause.
 */
package com.dorlavia.vacuum.engine;

public enum State {

	PAUSE,
	NORMAL,
	ON
}
