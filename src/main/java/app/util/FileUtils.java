/*
 * File helpers that report success as a boolean instead of throwing. IO errors are printed, and
 * copy streams are closed through closeQuietly.
 */
package app.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作
 */
public class FileUtils {

    public static boolean isFileExists(File file) {
        return file != null && file.exists();
    }

    /**
     * 把文件复制到目录中，文件名不变；目录不存在时创建
     *
     * @return 复制成功返回 true
     */
    public static boolean copyToDir(File srcFile, File destDir) {
        if (srcFile == null || !srcFile.isFile() || destDir == null) {
            return false;
        }
        // A missing directory is created with its parents; if creation fails, the method returns
        // false before any file is opened.
        if (!destDir.exists() && !destDir.mkdirs()) {
            return false;
        }
        File destFile = new File(destDir, srcFile.getName());
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(srcFile);
            // FileOutputStream truncates an existing file of the same name, so a file already in
            // the directory is overwritten.
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // Returning from the try block still runs finally, so both streams are closed on
            // success and on failure.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 在同一目录中重命名
     *
     * @param newName 新文件名（不含路径）
     * @return 重命名成功返回 true；新名字与原名相同也返回 true
     */
    public static boolean rename(File file, String newName) {
        if (file == null || !file.exists() || newName == null || newName.isEmpty()) {
            return false;
        }
        if (newName.equals(file.getName())) {
            return true;
        }
        File newFile = new File(file.getParent(), newName);
        // Refuses to replace an existing file of the target name, and returns false in that case.
        return !newFile.exists() && file.renameTo(newFile);
    }

    /**
     * 删除文件夹及其中的所有文件；path 是文件时直接删除
     *
     * @return 全部删除成功返回 true；路径不存在也返回 true
     */
    public static boolean deleteFolder(String path) {
        return path != null && deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        boolean success = true;
        // listFiles returns null for a plain file, so a file path skips straight to its own
        // deletion.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are deleted first because a directory must be empty before it can be
                // deleted. Using &= keeps deleting the rest after one failure.
                success &= deleteFile(child);
            }
        }
        // delete() is evaluated before success, so the directory's own deletion is tried even
        // after a child failed.
        return file.delete() && success;
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
