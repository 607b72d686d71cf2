import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The build's jetifier: an Android build rewrites the support-library names in old libraries to their androidx
 * classes (android.enableJetifier); this does the same to the class files under the folder it is given. Only the
 * names in the constant pool change, so the rest of each class file is copied as it is.
 * Usage: java build/Jetify.java DIR
 */
public class Jetify {

    private static final Map<String, String> NAMES = new LinkedHashMap<>();

    static {
        NAMES.put("android/support/v4/app/Fragment", "androidx/fragment/app/Fragment");
        NAMES.put("android/support/v4/app/ActivityCompat", "androidx/core/app/ActivityCompat");
        NAMES.put("android/support/v4/app/ActivityOptionsCompat", "androidx/core/app/ActivityOptionsCompat");
        NAMES.put("android/support/annotation/NonNull", "androidx/annotation/NonNull");
        NAMES.put("android/support/annotation/Nullable", "androidx/annotation/Nullable");
        NAMES.put("android/support/annotation/RequiresApi", "androidx/annotation/RequiresApi");
    }

    public static void main(String[] args) throws IOException {
        List<Path> files;
        try (Stream<Path> walk = Files.walk(Path.of(args[0]))) {
            files = walk.filter(p -> p.toString().endsWith(".class")).collect(Collectors.toList());
        }
        for (Path file : files) {
            byte[] in = Files.readAllBytes(file);
            byte[] out = rewrite(in);
            if (out != null) {
                Files.write(file, out);
                System.out.println("jetified " + file);
            }
        }
    }

    /** The class file with its names rewritten, or null when it names none of them. */
    private static byte[] rewrite(byte[] bytes) throws IOException {
        DataInputStream in = new DataInputStream(new java.io.ByteArrayInputStream(bytes));
        ByteArrayOutputStream buffer = new ByteArrayOutputStream(bytes.length);
        DataOutputStream out = new DataOutputStream(buffer);
        out.writeInt(in.readInt());
        out.writeInt(in.readInt());
        int count = in.readUnsignedShort();
        out.writeShort(count);
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            out.writeByte(tag);
            switch (tag) {
                case 1:
                    String value = in.readUTF();
                    String mapped = map(value);
                    changed |= !mapped.equals(value);
                    out.writeUTF(mapped);
                    break;
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18:
                    out.writeInt(in.readInt());
                    break;
                case 5: case 6:
                    out.writeLong(in.readLong());
                    i++;
                    break;
                case 7: case 8: case 16: case 19: case 20:
                    out.writeShort(in.readUnsignedShort());
                    break;
                case 15:
                    out.writeByte(in.readUnsignedByte());
                    out.writeShort(in.readUnsignedShort());
                    break;
                default:
                    throw new IOException("unknown constant tag " + tag);
            }
        }
        if (!changed) {
            return null;
        }
        in.transferTo(out);
        out.flush();
        return buffer.toByteArray();
    }

    /** A class name, or a descriptor or signature naming classes, with each support name replaced. */
    private static String map(String value) {
        for (Map.Entry<String, String> name : NAMES.entrySet()) {
            value = value.replaceAll(java.util.regex.Pattern.quote(name.getKey()) + "(?=;|<|$)",
                    name.getValue());
        }
        return value;
    }
}
