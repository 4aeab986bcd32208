/*
 * Declares a type with no members, so instances carry no data.
 */
package com.apps.musicbooster.framework.modal;

public class Bookmark {
}
