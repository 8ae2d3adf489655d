/*
 * Declares the progress callback that RequestBuilder.download calls after each write and once at
 * the end.
 */
package com.solmelio.gansu.common.net.download;

public class Downloader {

    public static class Task {

        public interface DownloadCallback {
            void onProgress(long current, long total, boolean done);
        }
    }
}
