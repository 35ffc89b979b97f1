// Build helper (not project code): points the support-library names in unpacked library classes at
// their androidx equivalents, as Android's Jetifier does for libraries built against the support
// library (SmartRefreshLayout's refresh-layout-kernel). Rewrites the UTF-8 constants of each class
// file under the given folder that names android/support. Usage: java build/Jetify.java DIR
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class Jetify {
    static final String[][] MAP = {
            {"android/support/annotation/", "androidx/annotation/"},
            {"android/support/v4/view/NestedScrolling", "androidx/core/view/NestedScrolling"},
            {"android/support/v4/view/ViewCompat", "androidx/core/view/ViewCompat"},
            {"android/support/v4/view/ScrollingView", "androidx/core/view/ScrollingView"},
            {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
            {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
            {"android/support/v4/content/ContextCompat", "androidx/core/content/ContextCompat"},
            {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
            {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
            {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
    };

    public static void main(String[] args) throws IOException {
        List<Path> classes;
        try (Stream<Path> s = Files.walk(Path.of(args[0]))) {
            classes = s.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path p : classes) {
            byte[] in = Files.readAllBytes(p);
            String text = new String(in, java.nio.charset.StandardCharsets.ISO_8859_1);
            if (Stream.of(MAP).anyMatch(m -> text.contains(m[0]))) Files.write(p, rewrite(in));
        }
    }

    static byte[] rewrite(byte[] in) throws IOException {
        DataInputStream r = new DataInputStream(new java.io.ByteArrayInputStream(in));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream w = new DataOutputStream(bytes);
        w.writeInt(r.readInt());
        w.writeShort(r.readUnsignedShort());
        w.writeShort(r.readUnsignedShort());
        int count = r.readUnsignedShort();
        w.writeShort(count);
        for (int i = 1; i < count; i++) {
            int tag = r.readUnsignedByte();
            w.writeByte(tag);
            switch (tag) {
                case 1: {
                    String text = r.readUTF();
                    for (String[] m : MAP) text = text.replace(m[0], m[1]);
                    w.writeUTF(text);
                    break;
                }
                case 7: case 8: case 16: case 19: case 20:
                    w.writeShort(r.readUnsignedShort());
                    break;
                case 15:
                    w.writeByte(r.readUnsignedByte());
                    w.writeShort(r.readUnsignedShort());
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    w.writeInt(r.readInt());
                    break;
                case 5: case 6:
                    w.writeLong(r.readLong());
                    i++;
                    break;
                default:
                    throw new IOException("constant pool tag " + tag);
            }
        }
        r.transferTo(w);
        return bytes.toByteArray();
    }
}
