package com.galmetra.android.harvest.app.business.domain;

/**
 * The file server's answer to an upload: the stored file's id and signed URL, and the upload order.
 */
public class FileUploadResult {
    private String storedFileId;
    private String signedUrl;
    private int order;

    public String getStoredFileId() {
        return storedFileId;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
