// Stand-in for the com.lidong.pdf PDF viewer library, which no registry serves: downloads a PDF to the cache dir and reports its page count; draws nothing.
package com.lidong.pdf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.lidong.pdf.listener.OnErrorListener;
import com.lidong.pdf.listener.OnLoadCompleteListener;
import com.lidong.pdf.listener.OnPageChangeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Inflater;

/**
 * A PDF view. This stand-in renders nothing: it downloads the document into the app's cache
 * directory on a background thread, reads the page count from the document's page objects, and then
 * reports load complete and page 1 to the listeners on the main thread.
 */
public class PDFView extends View {

    private static final String TAG = "PDFView";
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![A-Za-z0-9_.#-])");
    private static final Pattern PAGES = Pattern.compile("/Type\\s*/Pages(?![A-Za-z0-9_.#-])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");
    private static final Pattern PARENT = Pattern.compile("/Parent\\s");
    private static final Pattern STREAM = Pattern.compile("stream\\r?\\n");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean recycled;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Loads the PDF at {@code url}, kept in the cache directory as {@code fileName} (a file already
     * there is used without downloading again). On success calls {@code onLoadComplete} with the
     * page count and then {@code onPageChange} with page 1; on failure calls {@code onError}. Any
     * listener may be null.
     */
    public void fileFromLocalStorage(final OnPageChangeListener onPageChange,
                                     final OnLoadCompleteListener onLoadComplete,
                                     final OnErrorListener onError,
                                     final String url, final String fileName) {
        recycled = false;
        final File dir = getContext().getCacheDir();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(dir, cacheName(url, fileName));
                    if (!file.isFile() || file.length() == 0) {
                        download(url, file);
                    }
                    final int pages;
                    try {
                        pages = countPages(readAll(file));
                        if (pages <= 0) {
                            throw new IOException("No pages found in " + file.getName());
                        }
                    } catch (IOException unreadable) {
                        // A bad copy is not kept, so the next load downloads it again.
                        file.delete();
                        throw unreadable;
                    }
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
                } catch (final Exception e) {
                    Log.w(TAG, "Cannot load " + url, e);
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
        }, "PDFView-load");
        worker.setDaemon(true);
        worker.start();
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

    private static String cacheName(String url, String fileName) throws IOException {
        if (url == null || url.trim().isEmpty()) {
            throw new IOException("No PDF URL");
        }
        String name = fileName;
        if (name == null || name.trim().isEmpty()) {
            name = "pdf-" + Integer.toHexString(url.hashCode()) + ".pdf";
        }
        return name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    private static void download(String url, File target) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(30000);
        File part = new File(target.getPath() + ".part");
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code >= 300) {
                    throw new IOException("HTTP " + code + " for " + url);
                }
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(part);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
                in.close();
            }
            if (!part.renameTo(target)) {
                throw new IOException("Cannot store " + target);
            }
        } finally {
            part.delete();
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            return readStream(in);
        } finally {
            in.close();
        }
    }

    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /**
     * The /Count of the root page tree (the last /Type /Pages dictionary without a /Parent, so the
     * newest one after incremental updates), or else the number of /Type /Page objects. Compressed
     * object streams (/Type /ObjStm) are inflated and searched too.
     */
    static int countPages(byte[] pdf) throws IOException {
        String text = new String(pdf, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            throw new IOException("Not a PDF");
        }
        StringBuilder all = new StringBuilder(text);
        Matcher streams = STREAM.matcher(text);
        while (streams.find()) {
            // Only object streams hold objects; images and page contents are left alone.
            int header = text.lastIndexOf(" obj", streams.start());
            if (header < 0 || text.substring(header, streams.start()).indexOf("/ObjStm") < 0) {
                continue;
            }
            String inflated = inflate(pdf, streams.end());
            if (inflated != null) {
                all.append('\n').append(inflated);
            }
        }
        String searched = all.toString();

        int rootCount = -1;
        Matcher pages = PAGES.matcher(searched);
        while (pages.find()) {
            String dict = enclosingDictionary(searched, pages.start());
            if (dict != null && !PARENT.matcher(dict).find()) {
                Matcher count = COUNT.matcher(dict);
                if (count.find()) {
                    rootCount = Integer.parseInt(count.group(1));
                }
            }
        }
        if (rootCount > 0) {
            return rootCount;
        }
        int leaves = 0;
        Matcher page = PAGE.matcher(searched);
        while (page.find()) {
            leaves++;
        }
        return leaves;
    }

    /** The zlib stream starting at {@code offset} inflated, or null if it is not one. */
    private static String inflate(byte[] pdf, int offset) {
        if (offset + 2 > pdf.length || (pdf[offset] & 0x0f) != 8) {
            return null;
        }
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(pdf, offset, pdf.length - offset);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(buffer);
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
        } catch (Exception notZlib) {
            return null;
        } finally {
            inflater.end();
        }
    }

    /** The text of the innermost {@code << ... >>} dictionary around {@code at}, or null. */
    private static String enclosingDictionary(String text, int at) {
        int depth = 0;
        int start = -1;
        for (int i = at - 1; i > 0; i--) {
            if (text.charAt(i) == '>' && text.charAt(i - 1) == '>') {
                depth++;
                i--;
            } else if (text.charAt(i) == '<' && text.charAt(i - 1) == '<') {
                if (depth == 0) {
                    start = i - 1;
                    break;
                }
                depth--;
                i--;
            }
        }
        if (start < 0) {
            return null;
        }
        depth = 0;
        for (int i = start; i < text.length() - 1; i++) {
            if (text.charAt(i) == '<' && text.charAt(i + 1) == '<') {
                depth++;
                i++;
            } else if (text.charAt(i) == '>' && text.charAt(i + 1) == '>') {
                depth--;
                i++;
                if (depth == 0) {
                    return text.substring(start, i + 1);
                }
            }
        }
        return null;
    }
}
