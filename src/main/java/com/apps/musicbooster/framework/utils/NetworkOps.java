/*
 * Declares a type with no members, so it holds no state and offers no operations.
 */
package com.apps.musicbooster.framework.utils;

public class NetworkOps {
}
