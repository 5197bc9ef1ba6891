// Stand-in for the com.lidong.pdf PDF viewer library, which no registry serves: downloads a PDF to the cache dir and reports its page count; draws nothing.
package com.lidong.pdf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.lidong.pdf.listener.OnErrorListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PDF view that renders nothing: it downloads the document into the cache directory on a
 * background thread, counts its page objects, and reports them on the main thread.
 */
public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9_.#-])");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean recycled;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the PDF at url into the cache directory as fileName; then calls onLoadComplete with the
     * page count and onPageChange with page 1, or onError (may be null) on failure.
     */
    public void fileFromLocalStorage(OnPageChangeListener onPageChange, OnLoadCompleteListener onLoadComplete,
                                     OnErrorListener onError, String url, String fileName) {
        recycled = false;
        File file = new File(getContext().getCacheDir(), fileName.replace('/', '_'));
        new Thread(() -> {
            try (InputStream in = new URL(url).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                int pages = countPages(Files.readAllBytes(file.toPath()));
                deliver(() -> {
                    onLoadComplete.loadComplete(pages);
                    onPageChange.onPageChanged(1, pages);
                });
            } catch (IOException e) {
                if (onError != null) {
                    deliver(() -> onError.onError(e));
                }
            }
        }, "PDFView-load").start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // No callbacks reach a screen that is gone.
        recycled = true;
        super.onDetachedFromWindow();
    }

    private void deliver(Runnable callback) {
        mainHandler.post(() -> {
            if (!recycled) {
                callback.run();
            }
        });
    }

    /** The number of page objects (/Type /Page, not /Pages) in the document. */
    static int countPages(byte[] pdf) throws IOException {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        int pages = 0;
        for (Matcher page = PAGE.matcher(text); page.find(); ) {
            pages++;
        }
        if (!text.startsWith("%PDF") || pages == 0) {
            throw new IOException("Not a PDF with pages");
        }
        return pages;
    }
}
