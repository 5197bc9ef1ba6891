// Stand-in for the com.rance.library sector menu library, which no registry serves: the menu's callbacks.
package com.rance.library;

/** Callbacks of {@link SectorMenuButton}. */
public interface ButtonEventListener {
    /** Button index (not the toggle, index 0) was tapped; the menu closes right after. */
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
