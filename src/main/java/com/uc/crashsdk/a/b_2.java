/*
 * Reads and writes small files through a reversible byte transform keyed by array a, and
 * separately gzips a file into a new path. a(String,String) encodes text with b(byte[],int[]) and
 * writes it, and a(String) reads it back through a(byte[],int[]), which rejects data whose two
 * trailing checksum bytes don't match. a(String,String,boolean) works on raw bytes and returns the
 * input path whenever any step fails.
 */
package com.uc.crashsdk.a;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.zip.GZIPOutputStream;

public final class b_2 {
    /**
     * Key for both the reader and the writer; a file decodes only with the same entries it was
     * encoded with.
     */
    private static final int[] a = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] b = new int[]{0, 0, 0, 0, 0, 0, 0, 0};
    private static final int[] c = new int[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * Returns null when the file is missing, is shorter than two bytes, fails the checksum,
     * decodes to nothing or throws while reading.
     */
    public static String a(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return null;
        }
        FileInputStream fileInputStream = null;
        try {
            fileInputStream = new FileInputStream(file);
            byte[] bytes = new byte[((int) file.length())];
            fileInputStream.read(bytes);
            g_2.a(fileInputStream);
            fileInputStream = null;
            // Example: a 5-byte file yields 3 decoded bytes, kept only if its last two bytes equal
            // key[0] and key[1] XORed with the checksum of those 3.
            byte[] decoded = a(bytes, a);
            // A file of exactly two bytes decodes to an empty array and returns null.
            if (decoded == null || decoded.length <= 0) {
                return null;
            }
            int last = decoded.length - 1;
            // drop a trailing newline
            return decoded[last] == '\n' ? new String(decoded, 0, last) : new String(decoded);
        } catch (Exception e) {
            g_2.a(e);
            return null;
        } finally {
            g_2.a(fileInputStream);
        }
    }

    // Replaces the file content with its gzip form, written to path + suffix; files over 3 MB are left as they are.
    public static String a(String path, String suffix, boolean compress) {
        if (!compress) {
            return path;
        }
        if (g_2.a(path)) {
            return path;
        }
        File file = new File(path);
        if (!file.exists() || file.length() > 3145728L) {
            return path;
        }
        byte[] bytes = g_2.e(file);
        if (bytes == null || bytes.length <= 0) {
            return path;
        }
        String target;
        boolean changed;
        if (compress) {
            ByteArrayOutputStream byteStream = null;
            GZIPOutputStream gzipStream = null;
            try {
                byteStream = new ByteArrayOutputStream();
                gzipStream = new GZIPOutputStream(byteStream);
                gzipStream.write(bytes);
                byteStream.flush();
            } catch (Throwable e) {
                g_2.a(e);
            } finally {
                g_2.a(byteStream);
                g_2.a(gzipStream);
            }
            boolean compressed;
            try {
                // If the ByteArrayOutputStream was never created, this throws
                // NullPointerException, which is caught so that path is returned.
                bytes = byteStream.toByteArray();
                compressed = true;
            } catch (Throwable e) {
                g_2.a(e);
                compressed = false;
            }
            if (!compressed || bytes == null || bytes.length <= 0) {
                return path;
            }
            target = path + suffix;
            changed = true;
        } else {
            target = path;
            changed = false;
        }
        if (changed) {
            String writePath;
            boolean replaceOriginal;
            // When path plus suffix equals the bare file name, e.g. path "log" with an empty
            // suffix, data goes to "log.tmp" first, then the original is deleted and the temp file
            // renamed over it; otherwise the original stays beside the new file.
            if (target.equals(file.getName())) {
                writePath = target + ".tmp";
                replaceOriginal = true;
            } else {
                writePath = target;
                replaceOriginal = false;
            }
            File outFile = new File(writePath);
            // target is returned only when g_2.a(outFile, bytes) returns true.
            if (g_2.a(outFile, bytes)) {
                if (replaceOriginal) {
                    file.delete();
                    outFile.renameTo(file);
                }
                return target;
            }
        }
        return path;
    }

    /**
     * Any existing file is deleted before opening, so the old content is not kept even if encoding
     * or writing later fails. The file gets content's default-charset bytes plus two checksum
     * bytes, e.g. "hi" becomes 4 bytes.
     */
    public static boolean a(String path, String content) {
        FileOutputStream fileOutputStream;
        boolean written = false;
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
            fileOutputStream = new FileOutputStream(file);
        } catch (Throwable e) {
            g_2.a(e);
            fileOutputStream = null;
        }
        if (fileOutputStream == null) {
            return false;
        }
        byte[] encoded = b(content.getBytes(), a);
        if (encoded == null) {
            g_2.a(fileOutputStream);
            return false;
        }
        try {
            fileOutputStream.write(encoded);
            written = true;
        } catch (Throwable e) {
            g_2.a(e);
        } finally {
            g_2.a(fileOutputStream);
        }
        return written;
    }

    // XOR with an 8-entry key; the last two bytes carry a checksum of the plain bytes.
    private static byte[] a(byte[] data, int[] key) {
        // The key index wraps every eight bytes, so byte 8 uses key[0] again.
        if (data.length >= 2 && key != null && key.length == 8) {
            int length = data.length - 2;
            try {
                byte[] decoded = new byte[length];
                byte checksum = 0;
                for (int i = 0; i < length; i++) {
                    decoded[i] = (byte) (data[i] ^ key[i % 8]);
                    checksum ^= decoded[i];
                }
                if (data[length] == (byte) ((key[0] ^ checksum) & 0xff)
                        && data[length + 1] == (byte) ((key[1] ^ checksum) & 0xff)) {
                    return decoded;
                }
                return null;
            } catch (Exception e) {
                g_2.a(e);
                return null;
            }
        }
        return null;
    }

    /**
     * Inverse of a(byte[],int[]): the checksum is the XOR of the plain bytes, so plain 0x41, 0x42
     * give 0x03 and a trailer of key[0] ^ 0x03, key[1] ^ 0x03. Returns null for null data or a key
     * that is not eight entries long.
     */
    private static byte[] b(byte[] data, int[] key) {
        if (data != null && key != null && key.length == 8) {
            int length = data.length;
            try {
                byte[] encoded = new byte[length + 2];
                byte checksum = 0;
                for (int i = 0; i < length; i++) {
                    byte plain = data[i];
                    encoded[i] = (byte) (key[i % 8] ^ plain);
                    checksum ^= plain;
                }
                encoded[length] = (byte) (key[0] ^ checksum);
                encoded[length + 1] = (byte) (key[1] ^ checksum);
                return encoded;
            } catch (Exception e) {
                g_2.a(e);
                return null;
            }
        }
        return null;
    }
}
