/*
 * Declares an empty package-private class with no members.
 */
package io.rong.imkit.widget;

class EmptyPlaceholder {
}
