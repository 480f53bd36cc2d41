/*
 * Declares an empty, package-private final class with no members.
 */
package com.solsatra.android.ANMP.GloftOKHM;

final class PlaceholderHolder
{
}
