package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Log;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.manager.PictureCacheManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector 3's PictureSelectionModel: the settings of one pick. forResult
 * opens the system picker for the chosen kind of media (several files when more than one may still
 * be picked). The image engine is kept for the picker's pages, which the system draws itself, and
 * the crop engine is kept but not run (the system picker has no crop step); the compress engine is
 * given the picked files when the result is read.
 */
public class PictureSelectionModel {

    private static final String TAG = "PictureSelector";

    private final Context context;
    private final int chooseMode;
    private int maxSelectNum = Integer.MAX_VALUE;
    private int minSelectNum = 1;
    private boolean displayCamera;
    private boolean previewImage;
    private ImageEngine imageEngine;
    private CropFileEngine cropEngine;
    private CompressFileEngine compressEngine;
    private final List<LocalMedia> selectedData = new ArrayList<>();

    PictureSelectionModel(Context context, int chooseMode) {
        this.context = context;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel isDisplayCamera(boolean displayCamera) {
        this.displayCamera = displayCamera;
        return this;
    }

    public PictureSelectionModel isPreviewImage(boolean previewImage) {
        this.previewImage = previewImage;
        return this;
    }

    public PictureSelectionModel setImageEngine(ImageEngine engine) {
        this.imageEngine = engine;
        return this;
    }

    public PictureSelectionModel setCropEngine(CropFileEngine engine) {
        this.cropEngine = engine;
        return this;
    }

    public PictureSelectionModel setCompressEngine(CompressFileEngine engine) {
        this.compressEngine = engine;
        return this;
    }

    public PictureSelectionModel setMaxSelectNum(int maxSelectNum) {
        this.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel setMinSelectNum(int minSelectNum) {
        this.minSelectNum = minSelectNum;
        return this;
    }

    /**
     * Media already picked; they count towards the maximum and come first in the result.
     */
    public PictureSelectionModel setSelectedData(List<LocalMedia> list) {
        selectedData.clear();
        if (list != null) {
            selectedData.addAll(list);
        }
        return this;
    }

    int getMaxSelectNum() {
        return maxSelectNum;
    }

    List<LocalMedia> getSelectedData() {
        return selectedData;
    }

    /**
     * Opens the system picker; its result comes to the calling Activity's onActivityResult with
     * this request code, to be read with PictureSelector.obtainSelectorList.
     */
    public void forResult(int requestCode) {
        if (!(context instanceof Activity)) {
            throw new IllegalStateException("PictureSelector needs an Activity to return a result to");
        }
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(systemMimeType());
        if (maxSelectNum - selectedData.size() > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        PictureSelector.pending = this;
        try {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no picker for " + intent.getType(), e);
        }
    }

    private String systemMimeType() {
        switch (chooseMode) {
            case SelectMimeType.TYPE_IMAGE:
                return "image/*";
            case SelectMimeType.TYPE_VIDEO:
                return "video/*";
            case SelectMimeType.TYPE_AUDIO:
                return "audio/*";
            default:
                return "*/*";
        }
    }

    /**
     * A picked file when nothing but its URI is known.
     */
    static LocalMedia uriOnly(Uri uri) {
        LocalMedia media = new LocalMedia();
        media.setPath(uri.toString());
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            media.setRealPath(uri.getPath());
            media.setCompressPath(uri.getPath());
        }
        return media;
    }

    /**
     * Describes a picked file and copies it into the cache folder: the copy is its real path and,
     * until a compress engine gives another, its compress path.
     */
    LocalMedia toLocalMedia(Uri uri) {
        LocalMedia media = uriOnly(uri);
        ContentResolver resolver = context.getContentResolver();
        String mimeType = resolver.getType(uri);
        String name = null;
        long size = 0;
        try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (nameIndex >= 0) {
                    name = cursor.getString(nameIndex);
                }
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                    size = cursor.getLong(sizeIndex);
                }
            }
        } catch (RuntimeException e) {
            Log.w(TAG, "cannot query " + uri, e);
        }
        if (TextUtils.isEmpty(name)) {
            name = uri.getLastPathSegment() != null ? new File(uri.getLastPathSegment()).getName() : "media";
        }
        media.setFileName(name);
        media.setMimeType(mimeType != null ? mimeType : "image/jpeg");
        File copy = new File(PictureCacheManager.getCacheDir(context, chooseMode), System.currentTimeMillis() + "_" + name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                throw new IOException("no data for " + uri);
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            media.setRealPath(copy.getAbsolutePath());
            media.setCompressPath(copy.getAbsolutePath());
            media.setSize(size > 0 ? size : copy.length());
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(copy.getAbsolutePath(), options);
            media.setWidth(Math.max(options.outWidth, 0));
            media.setHeight(Math.max(options.outHeight, 0));
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot copy " + uri, e);
            copy.delete();
        }
        return media;
    }

    /**
     * Gives the copies to the compress engine; each answer with a path becomes that file's
     * compress path.
     */
    void compress(List<LocalMedia> picked) {
        if (compressEngine == null || picked.isEmpty()) {
            return;
        }
        ArrayList<Uri> source = new ArrayList<>();
        for (LocalMedia media : picked) {
            if (media.getRealPath() != null) {
                source.add(Uri.fromFile(new File(media.getRealPath())));
            }
        }
        if (source.isEmpty()) {
            return;
        }
        compressEngine.onStartCompress(context, source, (srcPath, resultPath) -> {
            if (TextUtils.isEmpty(resultPath)) {
                return;
            }
            for (LocalMedia media : picked) {
                String real = media.getRealPath();
                if (real != null && (real.equals(srcPath) || Uri.fromFile(new File(real)).toString().equals(srcPath))) {
                    media.setCompressPath(resultPath);
                    media.setCompressed(true);
                }
            }
        });
    }
}
