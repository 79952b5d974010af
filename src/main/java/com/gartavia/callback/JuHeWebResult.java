/*
 * A single hook taking one result string.
 */
package com.gartavia.callback;

public interface JuHeWebResult {
	void result(String res);
}
