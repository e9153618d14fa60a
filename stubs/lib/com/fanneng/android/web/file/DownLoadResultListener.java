// Stand-in for SuperWebX5 (com.fanneng.android.web).
package com.fanneng.android.web.file;

public interface DownLoadResultListener {

    /** A web download was saved at path. */
    void success(String path);

    /** A web download of resUrl into path failed. */
    void error(String path, String resUrl, String cause, Throwable e);
}
