// Replacement for the syrebex utility holder, written for this project: only the members the app calls.
package org.syrebex.util;

/**
 * A mutable int, so MiniLZO can hand a length back to its caller through a parameter.
 */
public class MInt {
    public int value;
}
