/*
 * Declares an empty final class with no members.
 */
package com.quaveto.goodmonight;

public final class Placeholder {
}
