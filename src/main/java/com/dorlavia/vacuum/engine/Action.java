/*
 * Enumerates two input kinds, BUTTON and PROXIMITY_TOUCH, with no extra data.
 */
package com.dorlavia.vacuum.engine;

public enum Action {
	
	BUTTON,
	PROXIMITY_TOUCH;
}
