/*
 * Walks a directory tree and maps each file's path relative to the start directory, parts joined
 * with /, to its absolute path; for example, dir/js/app.js becomes key js/app.js.
 */
package com.lanbevo.waplink.utils;

import java.io.File;
import java.util.HashMap;

public class AssetsUtils {

    /**
     * 目录下所有文件：相对路径 -> 绝对路径
     */
    public static HashMap<String, String> loadFileMap(File dir) {
        HashMap<String, String> files = new HashMap<>();
        addFiles(files, dir, "");
        return files;
    }

    private static void addFiles(HashMap<String, String> files, File dir, String prefix) {
        File[] children = dir.listFiles();
        // listFiles gives null for a path that is not a readable directory, so such a directory
        // adds nothing, and a bad start directory gives an empty map.
        if (children == null) return;
        for (File child : children) {
            if (child.isDirectory()) {
                addFiles(files, child, prefix + child.getName() + "/");
            } else {
                files.put(prefix + child.getName(), child.getAbsolutePath());
            }
        }
    }
}
