package com.uc.crashsdk.a;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Stand-in for the file helpers of the UC crash SDK (bundled in Umeng APM, not served): quiet
 * close, error log, empty-string test, and whole-file read and write.
 */
public final class g_2 {

    public static void a(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }

    public static void a(Throwable e) {
        e.printStackTrace();
    }

    public static boolean a(String s) {
        return s == null || s.length() == 0;
    }

    public static byte[] e(File file) {
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return bytes;
        } catch (Exception e) {
            a(e);
            return null;
        } finally {
            a(in);
        }
    }

    public static boolean a(File file, byte[] bytes) {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(bytes);
            return true;
        } catch (Exception e) {
            a(e);
            return false;
        } finally {
            a(out);
        }
    }
}
