// Build helper run by maven-antrun-plugin: unpacks each AAR of a folder into a folder of its own
// (Maven has no unarchiver for the aar type). Arguments: the AAR folder, the target folder.
import java.io.*;
import java.nio.file.*;
import java.util.zip.*;

public class UnpackAars {
    public static void main(String[] args) throws IOException {
        File[] aars = new File(args[0]).listFiles((d, n) -> n.endsWith(".aar"));
        if (aars == null) return;
        for (File aar : aars) {
            Path out = Paths.get(args[1], aar.getName().replace(".aar", ""));
            try (ZipInputStream zip = new ZipInputStream(new FileInputStream(aar))) {
                for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                    Path p = out.resolve(e.getName()).normalize();
                    if (!p.startsWith(out)) continue;
                    if (e.isDirectory()) { Files.createDirectories(p); continue; }
                    Files.createDirectories(p.getParent());
                    Files.copy(zip, p, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
