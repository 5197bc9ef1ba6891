// Stand-in for the com.lidong.pdf PDF viewer library, which no registry serves: the page change callback.
package com.lidong.pdf.listener;

public interface OnPageChangeListener {

    /** The page shown changed to {@code page} (1-based) of {@code pageCount}. Runs on the main thread. */
    void onPageChanged(int page, int pageCount);
}
