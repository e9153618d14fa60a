/*
 * Gets a picture from the gallery or the camera into the file set by setOutputPath and reports it
 * through the listener, optionally after a system crop. A Builder collects the Activity, crop
 * settings, path and listener. An action method then starts an external app for a result.
 * bindingActivityForResult copies or checks the file, then either reports it or starts a crop,
 * whose output crop_<name> sits next to it and is reported in turn.
 */
package com.calderio.qbzy.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 系统相册/相机选图 (optionally cropped). The Activity forwards every onActivityResult to
 * bindingActivityForResult; results with other request codes are ignored.
 */
public class SystemPictureSelector {
    /**
     * These are the request codes for the three external steps; they only need to differ from each
     * other and from the Activity's own codes.
     */
    private static final int REQUEST_GALLERY = 0x0A01;
    private static final int REQUEST_CAMERA = 0x0A02;
    private static final int REQUEST_CROP = 0x0A03;

    private final Builder builder;

    private SystemPictureSelector(Builder builder) {
        this.builder = builder;
    }

    public interface OnSystemPictureSelectListener {
        void onSelectedSuccess(File file);

        void onSelectedMessage(String msg);
    }

    public static class Builder {
        private Activity activity;
        private boolean cropped;
        private int cropX = 1;
        private int cropY = 1;
        private String outputPath;
        private OnSystemPictureSelectListener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder isCropped(boolean cropped) {
            this.cropped = cropped;
            return this;
        }

        /** Aspect ratio of the crop. */
        public Builder setCropSize(int x, int y) {
            this.cropX = x;
            this.cropY = y;
            return this;
        }

        /** The picture is written to this file. */
        public Builder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        public Builder setOnSelectListener(OnSystemPictureSelectListener listener) {
            this.listener = listener;
            return this;
        }

        public SystemPictureSelector create() {
            return new SystemPictureSelector(this);
        }
    }

    //相册
    public void getSystemPhotoByGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(intent, REQUEST_GALLERY);
    }

    //相机
    public void getSystemPhotoByCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight into the output file; outputPath must be set, as new
        // File(null) throws NullPointerException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(new File(builder.outputPath)));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CAMERA);
    }

    public void bindingActivityForResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns here without any listener callback.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // Every branch uses the output path, so it must be set even when only the gallery is used.
        File file = new File(builder.outputPath);
        if (requestCode == REQUEST_GALLERY) {
            // The gallery hands back a content Uri, so its bytes are copied into the output file.
            // A missing Uri or a failed copy reports a message instead.
            if (data == null || data.getData() == null || !copy(data.getData(), file)) {
                builder.listener.onSelectedMessage("图片获取失败");
                return;
            }
            deliver(file);
        } else if (requestCode == REQUEST_CAMERA) {
            // The camera returns no data; the file it was told to write is the only sign of
            // success.
            if (!file.exists()) {
                builder.listener.onSelectedMessage("拍照失败");
                return;
            }
            deliver(file);
        } else if (requestCode == REQUEST_CROP) {
            // The crop path is rebuilt from the same output path, so the listener gets the file
            // the crop was told to write.
            builder.listener.onSelectedSuccess(cropFile(file));
        }
    }

    private void deliver(File file) {
        if (!builder.cropped) {
            builder.listener.onSelectedSuccess(file);
            return;
        }
        //裁剪
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", builder.cropX);
        intent.putExtra("aspectY", builder.cropY);
        // The crop writes a separate file, so the uncropped original stays in place.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cropFile(file)));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        start(intent, REQUEST_CROP);
    }

    /**
     * For /sdcard/pic.jpg this gives /sdcard/crop_pic.jpg. The same name is used when the crop
     * starts and when its result arrives.
     */
    private File cropFile(File file) {
        return new File(file.getParent(), "crop_" + file.getName());
    }

    private void start(Intent intent, int requestCode) {
        try {
            builder.activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            // With no app to handle the intent, the listener gets a message instead of a crash.
            builder.listener.onSelectedMessage("没有可用的应用");
        }
    }

    // API 24+ needs a content:// Uri from the app's FileProvider ("<package>.fileprovider").
    private Uri uriOf(File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(builder.activity, builder.activity.getPackageName() + ".fileprovider", file);
        }
        return Uri.fromFile(file);
    }

    // A gallery Uri is copied into the output file so the caller gets a readable File.
    private boolean copy(Uri uri, File file) {
        // try-with-resources closes both streams even on failure. openInputStream can return null,
        // which is checked before reading.
        try (InputStream in = builder.activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return false;
            }
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
