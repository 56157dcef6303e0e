/*
 * Saves images into the DCIM/Camera folder under external storage and announces saved files to the
 * media scanner. saveImage picks a path from the URL's form: an inline base64 data URL is decoded
 * and written directly, a file: path is copied and, for .bin files, renamed after sniffing the
 * format from its leading bytes, and any other URL is downloaded asynchronously with a shared
 * OkHttp client. saveBitmap writes a Bitmap as JPEG. Files that reach scanMediaFile get a scan
 * broadcast and a success toast.
 */
package app.util;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import cmj.baselibrary.common.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述：保存图片
 */

public class ImageSaver {
    /**
     * Shared across calls; created lazily by the first network save in saveImage and reused by
     * later ones.
     */
    public static OkHttpClient client;

    /**
     * 字节数组转为大写十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null && bytes.length > 0) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking with 0xFF turns the signed byte into 0..255 first, so byte -1 gives "FF"
                // rather than a sign-extended "FFFFFFFF"; 0x0A gives "a", which is upper-cased to
                // "A" and then padded to "0A" below.
                String hex = Integer.toHexString(bytes[i] & 0xFF).toUpperCase();
                if (hex.length() < 2) {
                    sb.append(0);
                }
                sb.append(hex);
            }
            return sb.toString();
        } else {
            // Null or empty input yields null, not an empty string.
            return null;
        }
    }

    /**
     * Returns the first four bytes of the file as eight upper-case hex characters, or null when
     * opening or reading throws.
     */
    public static String getFileHeader(String filePath) {
        FileInputStream is = null;
        String value = null;
        try {
            is = new FileInputStream(filePath);
            // The buffer is always four bytes long, so a file shorter than that still yields eight
            // characters, with the unread positions left as 00.
            byte[] b = new byte[4];
            /*
             * int read() 从此输入流中读取一个数据字节。 int read(byte[] b) 从此输入流中将最多 b.length 个字节的数据读入一个
             * byte 数组中。 int read(byte[] b, int off, int len)
             * 从此输入流中将最多 len 个字节的数据读入一个 byte 数组中。
             */
            is.read(b, 0, b.length);
            value = bytesToHex(b);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * 根据文件头判断图片格式，无法识别时返回 jpg
     */
    public static String getImageSuffix(String filePath) {
        String defFormat = "jpg";
        HashMap<String, String> imageTypeMap = new HashMap<>();
        imageTypeMap.put("FFD8FF", "jpg");
        imageTypeMap.put("89504E47", "png");
        imageTypeMap.put("47494638", "gif");
        imageTypeMap.put("49492A00", "tif");
        imageTypeMap.put("424D", "bmp");
        String header = getFileHeader(filePath);
        if (header != null) {
            // 文件头取 4 个字节，较短的标识按前缀匹配
            for (Map.Entry<String, String> entry : imageTypeMap.entrySet()) {
                // At most one key can match, since none is a prefix of another, so HashMap's
                // unordered iteration does not change the result; the four-character key is
                // compared against only the first two bytes of the eight-character header.
                if (header.startsWith(entry.getKey())) {
                    return entry.getValue();
                }
            }
        }
        // Also returned when the header could not be read.
        return defFormat;
    }

    /**
     * 保存图片
     */
    public static void saveImage(final String imagName, String imageUrl) {
        String sdCardDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        final File dirFile = new File(sdCardDir);
        if (!FileUtils.isFileExists(dirFile)) {
            dirFile.mkdirs();
        }
        try {
            if (imageUrl == null) {
                ToastHelper.showToast("图片保存失败", false);
                return;
            }
            URI uri = URI.create(imageUrl);
            String suffix = ".jpg";
            // Only data URLs containing ';' get a derived suffix: "data:image/png;base64,..." has
            // scheme-specific part "image/png;base64,...", whose text before ';' is "image/png",
            // giving ".png". Every other URL keeps ".jpg".
            if (uri.getScheme().equals("data") && imageUrl.contains(";")) {
                String format = uri.getSchemeSpecificPart().split(";")[0];
                suffix = "." + format.split("/")[1];
            }
            // Names the target by the current time to the second, so two saves within the same
            // second produce the same name.
            final File file = new File(sdCardDir + DateUtils.formatDate(new Date(), "yyyy_MM_dd HH_mm_ss") + suffix);
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The stream is opened here for all three branches; the data and file branches close
            // it before returning, while the network branch hands it to the callback, which closes
            // it later on OkHttp's thread.
            final FileOutputStream fos = new FileOutputStream(file);
            if (imageUrl.startsWith("data:")) {
                try {
                    // Decodes the second comma-separated piece, which for a base64 data URL is the
                    // whole payload after the media-type header.
                    fos.write(Base64.decode(imageUrl.split(",")[1], Base64.DEFAULT));
                } finally {
                    fos.close();
                }
                scanMediaFile(file);
            } else if (imageUrl.startsWith("file:")) {
                try {
                    // Strips only the leading scheme: "file:/sdcard/a.bin" becomes
                    // "/sdcard/a.bin".
                    File sourceFile = new File(imageUrl.replaceFirst("file:", ""));
                    if (sourceFile.exists()) {
                        boolean success = FileUtils.copyToDir(sourceFile, dirFile);
                        if (success) {
                            // The copy keeps the source's own file name inside the Camera folder,
                            // so it is located by rebuilding that path.
                            File desFile = new File(sdCardDir + sourceFile.getName());
                            if (desFile.getName().endsWith(".bin")) {
                                // A .bin copy is renamed by its sniffed header, so "photo.bin"
                                // whose header maps to png becomes "photo.png"; only this renamed
                                // file is sent to the scanner.
                                String newImageFileName = desFile.getName().replace(".bin", "." + ImageSaver.getImageSuffix(sdCardDir + sourceFile.getName()));
                                if (FileUtils.rename(desFile, newImageFileName)) {
                                    scanMediaFile(new File(sdCardDir + newImageFileName));
                                }
                            }
                            ToastHelper.showMessage("保存至相册");
                        }
                    } else {
                        ToastHelper.showMessage("保存失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The timestamped file created above is not used by this branch, so it is
                    // closed and deleted whether the copy succeeded or not.
                    try {
                        fos.close();
                    } catch (IOException ignored) {
                    }
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
            } else {
                Request request = new Request.Builder()
                        .url(imageUrl)
                        .build();
                if (client == null) {
                    client = new OkHttpClient();
                }
                // enqueue returns at once, so saveImage finishes before the download does, and
                // exceptions thrown inside the callback are not caught by the outer catch.
                client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        try {
                            fos.close();
                        } catch (IOException ignored) {
                        }
                        //noinspection ResultOfMethodCallIgnored
                        file.delete();
                        ToastHelper.showToast("图片保存相册失败", true);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Any status other than 200, including other 2xx codes, removes the empty
                        // file and reports failure.
                        if (response.code() != HttpURLConnection.HTTP_OK) {
                            fos.close();
                            //noinspection ResultOfMethodCallIgnored
                            file.delete();
                            ToastHelper.showToast("图片保存相册失败", true);
                            return;
                        }
                        InputStream is = null;
                        byte[] buf = new byte[1024];
                        try {
                            is = response.body().byteStream();
                            int len = 0;
                            // Copies the body in 1 KB chunks until read signals end of stream.
                            while ((len = is.read(buf)) > 0) {
                                fos.write(buf, 0, len);
                            }
                            fos.flush();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                }
                            }
                            try {
                                if (fos != null) {
                                    fos.close();
                                }
                            } catch (IOException e) {
                            }
                            // Files of 10 bytes or fewer are left on disk but not scanned, so no
                            // success toast is shown for them.
                            if (file.exists() && file.length() > 10) {
                                scanMediaFile(file);
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片
     */
    public static boolean saveBitmap(Bitmap bm, String imagName) throws Exception {
        String sdCardDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        File dirFile = new File(sdCardDir);
        if (!FileUtils.isFileExists(dirFile)) {
            dirFile.mkdirs();
        }
        FileOutputStream b = null;
        try {
            // Writes to imagName plus ".JPEG" in the Camera folder at quality 100; an existing
            // file of that name is overwritten.
            File f = new File(dirFile, imagName + ".JPEG");
            b = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.JPEG, 100, b);
            scanMediaFile(f);
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while opening or compressing return false, but an IOException from flush or
            // close in the finally block still propagates to the caller.
            return false;
        } finally {
            if (b != null) {
                b.flush();
                b.close();
            }
        }
        return true;
    }

    /**
     * 刷新数据库保存至相册
     */
    public static void scanMediaFile(File file) {
        // Sends the scan-file broadcast through the application instance so the gallery indexes
        // the file; the success toast is shown here, so every caller that scans also reports
        // success.
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        scanIntent.setData(uri);
        BaseApplication.getInstance().sendBroadcast(scanIntent);
        ToastHelper.showToast("图片保存相册成功", true);
    }
}
