/*
 * Mutable holder filled through setters, one instance per part of a multipart request.
 */
package com.galmetra.android.harvest.app.business.domain;

/**
 * One file part of a multipart upload: its data (bytes, a stream or text), names, type and order.
 */
public class FormFile {
    /**
     * Typed as Object, so a reader must check whether it holds bytes, a stream or text before
     * using it.
     */
    private Object data;
    private String fileName;
    private String formName;
    private String contentType;
    /**
     * Stays 0 unless set.
     */
    private int order;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }
}
