package com.kw13.lib.model;

/**
 * Reply of an image upload: the server path, and for a photographed prescription its new id.
 */
public class UploadImage {
    public String path;
    public int prescriptionId;
}
