package app.util;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * 图片缓存管理工具类
 * 功能：清理Glide缓存、获取缓存大小、格式化文件大小、删除文件夹等
 */
public class ImageCacheManager {
    // 单例实例（懒加载，非线程安全）
    public static ImageCacheManager instance;

    /**
     * 格式化文件大小为可读字符串（B/KB/MB/GB/TB）
     * @param fileSizeBytes 文件大小（字节为单位）
     * @return 格式化后的字符串（如 1.23MB）
     */
    public static String formatFileSize(double fileSizeBytes) {
        // Each unit step divides by 1024. For example, 1536 bytes gives 1.5 KB and returns
        // "1.50KB". Below 1024 the raw double is printed, so 512 gives "512.0Byte".
        double fileSizeKb = fileSizeBytes / 1024.0;
        if (fileSizeKb < 1) {
            return fileSizeBytes + "Byte";
        }

        double fileSizeMb = fileSizeKb / 1024.0;
        if (fileSizeMb < 1) {
            BigDecimal result1 = new BigDecimal(Double.toString(fileSizeKb));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }

        double fileSizeGb = fileSizeMb / 1024.0;
        if (fileSizeGb < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(fileSizeMb));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double fileSizeTb = fileSizeGb / 1024.0;
        if (fileSizeTb < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(fileSizeGb));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        BigDecimal result4 = new BigDecimal(fileSizeTb);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";
    }

    /**
     * 获取单例实例（懒加载）
     * @return ImageCacheManager实例
     */
    public static ImageCacheManager getInstance() {
        // Two threads calling this at the same time can each create an instance.
        if (instance == null) {
            instance = new ImageCacheManager();
        }
        return instance;
    }

    /**
     * 清理Glide缓存（在子线程中调用）
     * @param context 上下文
     */
    public static void clearGlideMemory(Context context) {
        // clearDiskCache() is called on whatever thread this runs on.
        Glide.get(context).clearDiskCache();
    }

    /**
     * 清理所有图片缓存
     * @param context 上下文
     */
    public void clearCache(Context context) {
        // 1. 清理Glide缓存（主线程时转到子线程）
        clearGlideDiskCache(context);
        // 2. 仅在主线程清理
        clearGlideMemoryOnMain(context);
        // 3. 删除外部缓存中的image_manager_disk_cache目录
        deleteFiles(context.getExternalCacheDir() + "/image_manager_disk_cache", true);
    }

    /**
     * 清理Glide缓存，主线程调用时开启新线程执行
     * @param context 上下文
     */
    public void clearGlideDiskCache(Context context) {
        try {
            // clearDiskCache() is always kept off the main thread. On the main looper a new thread
            // runs it; on any other thread it runs directly.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // 主线程：开启新线程执行
                new Thread(() -> clearGlideMemory(context)).start();
            } else {
                // 子线程：直接调用
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 仅在主线程清理Glide缓存
     * @param context 上下文
     */
    public void clearGlideMemoryOnMain(Context context) {
        try {
            // clearMemory() is called only on the main looper. From any other thread this method
            // does nothing.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 递归删除文件夹（或文件）
     * @param path 文件路径（文件夹/文件）
     * @param isDeleteSelf 是否删除自身（true=删除文件或空文件夹本身，false=仅删除内部文件）
     */
    public final void deleteFiles(String path, boolean isDeleteSelf) {
        // A null or empty path does nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        try {
            File file = new File(path);
            // 处理文件夹：递归删除子文件/文件夹
            if (file.isDirectory()) {
                // Children are always deleted with isDeleteSelf true. With false, only the top
                // folder is kept, and it ends up empty.
                File[] files = file.listFiles();
                // 先删除所有子文件和子目录
                for (File subFile : files) {
                    deleteFiles(subFile.getAbsolutePath(), true);
                }
            }

            // 删除自身（文件夹/文件）
            if (isDeleteSelf) {
                // 处理文件：直接删除
                if (!file.isDirectory()) {
                    file.delete();
                    return;
                }

                // 处理文件夹：空文件夹才删除
                if (file.listFiles().length == 0) {
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取图片缓存目录的大小（格式化后）
     * @param context 上下文
     * @return 格式化后的缓存大小字符串（如 1.23MB），失败则返回空字符串
     */
    public String getCacheSize(Context context) {
        // Any failure returns an empty string instead of a size.
        try {
            // 拼接缓存目录路径（image_manager_disk_cache）
            File cacheDir = new File(context.getCacheDir() + "/image_manager_disk_cache");
            long folderSize = getFolderSize(cacheDir);
            return formatFileSize(folderSize);
        } catch (Exception e) {
            e.printStackTrace();
            return ""; // 异常时返回空，避免显示错误数据
        }
    }

    /**
     * 递归计算文件夹/文件的总大小（字节为单位）
     * @param file 目标文件/文件夹
     * @return 总大小（字节）
     * @throws Exception 文件操作异常
     */
    public final long getFolderSize(File file) throws Exception {
        long totalSize = 0;
        try {
            // listFiles returns null for a missing folder or a plain file. The resulting exception
            // is caught, so the result is 0, or the partial sum reached before the error.
            File[] files = file.listFiles();
            // 遍历文件/文件夹，递归累加大小
            for (File subFile : files) {
                // 子文件夹：递归计算；子文件：直接获取长度
                totalSize += subFile.isDirectory() ? getFolderSize(subFile) : subFile.length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return totalSize;
    }
}
