/*
 * Rewrites class files in place so that references to old support-library names point at their
 * replacements. main walks each directory argument and picks the .class files whose raw bytes
 * contain the support prefix. It passes each one to rewrite, which copies the class file and
 * substitutes names only inside the constant pool's UTF-8 entries. The entry count and order stay
 * the same, so every index elsewhere in the file stays valid and the rest is copied byte for byte.
 */
import java.io.*;
import java.nio.file.*;
import java.util.*;

/**
 * Build tool: some served AARs (SmartRefresh 2.0.5, Grantor, ...) were compiled against the old support library.
 * Like Android's jetifier, this rewrites the support-library class names in their class files' constant pools to the
 * androidx (and material) names. Usage: java build/Jetify.java DIR...
 */
public class Jetify {
    /**
     * Entries are applied in array order as plain substring replacements, so a specific class must
     * come before its package prefix. ViewPager is listed ahead of android/support/v4/view/;
     * otherwise it would become androidx/core/view/ViewPager. Matches also hit longer names and
     * descriptors: Landroid/support/v4/app/FragmentActivity; becomes
     * Landroidx/fragment/app/FragmentActivity;.
     */
    static final String[][] MAP = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/design/widget/AppBarLayout", "com/google/android/material/appbar/AppBarLayout"},
        {"android/support/design/widget/CoordinatorLayout", "androidx/coordinatorlayout/widget/CoordinatorLayout"},
        {"android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat"},
        {"android/support/v4/app/Fragment", "androidx/fragment/app/Fragment"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/view/ViewPager", "androidx/viewpager/widget/ViewPager"},
        {"android/support/v4/view/", "androidx/core/view/"},
        {"android/support/v4/widget/NestedScrollView", "androidx/core/widget/NestedScrollView"},
        {"android/support/v7/app/", "androidx/appcompat/app/"},
        {"android/support/v7/widget/RecyclerView", "androidx/recyclerview/widget/RecyclerView"},
    };

    public static void main(String[] args) throws IOException {
        int n = 0;
        for (String dir : args) {
            List<Path> files = new ArrayList<>();
            try (java.util.stream.Stream<Path> s = Files.walk(Paths.get(dir))) {
                s.filter(p -> p.toString().endsWith(".class")).forEach(files::add);
            }
            for (Path p : files) {
                byte[] b = Files.readAllBytes(p);
                // ISO-8859-1 maps each byte to one char, so this is a byte search. A file holding
                // the prefix is rewritten and counted even if no MAP entry changes it.
                if (!new String(b, "ISO-8859-1").contains("android/support/")) continue;
                Files.write(p, rewrite(b));
                n++;
            }
        }
        System.out.println("jetified " + n + " classes");
    }

    static byte[] rewrite(byte[] b) throws IOException {
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(b));
        ByteArrayOutputStream bo = new ByteArrayOutputStream(b.length + 256);
        DataOutputStream out = new DataOutputStream(bo);
        out.writeInt(in.readInt());
        out.writeShort(in.readUnsignedShort());
        out.writeShort(in.readUnsignedShort());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        // Pool indices start at 1, so a pool with count N has N minus one slots.
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1: {
                    String s = in.readUTF();
                    for (String[] m : MAP) s = s.replace(m[0], m[1]);
                    out.writeUTF(s);
                    break;
                }
                case 3: case 4: out.writeInt(in.readInt()); break;
                // Long and double entries take two pool slots, so the index skips one.
                case 5: case 6: out.writeLong(in.readLong()); i++; break;
                case 7: case 8: case 16: case 19: case 20: out.writeShort(in.readUnsignedShort()); break;
                case 9: case 10: case 11: case 12: case 17: case 18: out.writeInt(in.readInt()); break;
                case 15: out.writeByte(in.readUnsignedByte()); out.writeShort(in.readUnsignedShort()); break;
                default: throw new IOException("constant pool tag " + tag);
            }
        }
        byte[] rest = in.readAllBytes();
        out.write(rest);
        return bo.toByteArray();
    }
}
