// Stand-in for the com.lidong.pdf PDF viewer library, which no registry serves: the type of PDFView.fileFromLocalStorage's third listener (callers pass null).
package com.lidong.pdf.listener;

public interface OnErrorListener {

    /** The document could not be downloaded or read. Runs on the main thread. */
    void onError(Throwable error);
}
