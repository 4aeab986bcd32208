/*
 * Declares an empty class with no fields or methods.
 */
package com.apps.musicbooster.framework.entity;

public class BookmarksLayer 
{
}
