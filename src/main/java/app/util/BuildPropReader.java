/*
 * Loads build.prop from the system root directory into Properties and answers lookups with a
 * default. Call load first; the reader it returns only does in-memory lookups after that.
 */
package app.util;

import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * 读取系统的 build.prop（/system/build.prop）
 */
public class BuildPropReader {

    public final Properties properties;

    public BuildPropReader(Properties properties) {
        this.properties = properties;
    }

    /**
     * 读取 build.prop
     *
     * @throws IOException 文件不存在或无法读取
     */
    public static BuildPropReader load() throws IOException {
        Properties properties = new Properties();
        // Environment.getRootDirectory() is the system partition root. If opening the file fails,
        // the IOException propagates and there is no stream to close.
        InputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
        try {
            properties.load(in);
        } finally {
            in.close();
        }
        return new BuildPropReader(properties);
    }

    /**
     * @return key 对应的值，没有该 key 时返回 defaultValue
     */
    public String getPropertyOrDefault(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }
}
