package com.quaveto.goodmonight.widget;

/**
 * The listener type the screens declare for their action sheets; its one callback is
 * MenuActionListener.onMenuItemSelected(int).
 */
public interface ActionListener extends MenuActionListener {
}
