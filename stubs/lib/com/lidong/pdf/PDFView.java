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

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A PDF view. This stand-in renders nothing: it downloads the document into the app's cache
 * directory on a background thread, counts the document's page objects, and then reports load
 * complete and page 1 to the listeners on the main thread.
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
     * Loads the PDF at {@code url} into the cache directory as {@code fileName}. On success calls
     * {@code onLoadComplete} with the page count and then {@code onPageChange} with page 1; on
     * failure calls {@code onError}. Any listener may be null.
     */
    public void fileFromLocalStorage(final OnPageChangeListener onPageChange,
                                     final OnLoadCompleteListener onLoadComplete,
                                     final OnErrorListener onError,
                                     final String url, final String fileName) {
        recycled = false;
        final File file = new File(getContext().getCacheDir(), fileName == null ? "document.pdf" : fileName.replace('/', '_'));
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final int pages = countPages(download(url, file));
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (onLoadComplete != null) {
                                onLoadComplete.loadComplete(pages);
                            }
                            if (onPageChange != null) {
                                onPageChange.onPageChanged(1, pages);
                            }
                        }
                    });
                } catch (final IOException e) {
                    deliver(new Runnable() {
                        @Override
                        public void run() {
                            if (onError != null) {
                                onError.onError(e);
                            }
                        }
                    });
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

    private void deliver(final Runnable callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!recycled) {
                    callback.run();
                }
            }
        });
    }

    private static byte[] download(String url, File target) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            FileOutputStream out = new FileOutputStream(target);
            bytes.writeTo(out);
            out.close();
            return bytes.toByteArray();
        } finally {
            connection.disconnect();
        }
    }

    /** The number of page objects (/Type /Page, not /Pages) in the document. */
    static int countPages(byte[] pdf) throws IOException {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("Not a PDF");
        }
        int pages = 0;
        for (Matcher page = PAGE.matcher(text); page.find(); ) {
            pages++;
        }
        if (pages == 0) {
            throw new IOException("No pages found");
        }
        return pages;
    }
}
