/*
 * Returns a fixed status string and holds no state.
 */
package com.apps.musicbooster.framework;

public class Albums 
{
	public String donehere()
	{
		return "ok this one is done";
	}
}
