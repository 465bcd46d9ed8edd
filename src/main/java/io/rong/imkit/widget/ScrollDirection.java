/*
 * Two horizontal scroll directions, LEFT and RIGHT.
 */
package io.rong.imkit.widget;

enum ScrollDirection {
    LEFT, RIGHT
}
