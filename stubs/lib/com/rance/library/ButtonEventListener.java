// Stand-in for the com.rance.library sector menu library, which no registry serves: the menu's callbacks.
package com.rance.library;

/** Callbacks of {@link SectorMenuButton}. */
public interface ButtonEventListener {

    /** A button other than the toggle (index 0) was tapped; the menu collapses right after. */
    void onButtonClicked(int index);

    /** The menu opened (the toggle was tapped while collapsed). */
    void onExpand();

    /** The menu closed. */
    void onCollapse();
}
