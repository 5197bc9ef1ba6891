// Stand-in for the com.lidong.pdf PDF viewer library, which no registry serves: the load complete callback.
package com.lidong.pdf.listener;

public interface OnLoadCompleteListener {

    /** The document is loaded and has {@code nbPages} pages. Runs on the main thread. */
    void loadComplete(int nbPages);
}
