/*
 * Reads a whole file into a String in one call, logging any I/O failure and returning null instead
 * of throwing.
 */
package com.misalia.core.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.apache.log4j.Logger;

/**
 * 文件工具
 * 
 * 
 */

public class FileUtils {

    private static Logger logger = Logger.getLogger(FileUtils.class);

    /**
     * The whole file as text in the given charset; null when it cannot be read.
     */
    public static String readFile(File file, String charset) {
        try {
            // An unsupported charset name raises UnsupportedEncodingException, which is itself an
            // IOException, so it also ends in the logged null.
            return new String(Files.readAllBytes(file.toPath()), charset);
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
        }
        return null;
    }

}
