package com.lanremex.podsFine.bean;

/**
 * Record of the last data uploads, kept as JSON under "key_upload_time_record". No field is read
 * yet.
 */
public class UploadTimeBean {
}
