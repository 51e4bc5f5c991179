// Build step (JDK single-file program): rewrites the unpacked AARs' aapt2-era resources so that
// Debian's aapt v1 accepts them, and points the android.support classes that material-dialogs 0.9 and
// materialprogressbar use at their androidx classes (support and androidx can't link together).
// Usage: java AarResFix.java <unpacked-aar-dir> <classes-dir>
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import java.util.stream.*;

public class AarResFix {
    /**
     * Matches a resource folder name ending in a -vN qualifier, optionally followed by more
     * qualifiers; the greedy prefix makes group 1 the last -vN, so values-night-v31 gives 31 and
     * layout-v30-land gives 30.
     */
    static final Pattern QUALIFIED_V = Pattern.compile(".*-v(\\d+)(-.*)?$");
    static final Pattern ID_TAG = Pattern.compile("<id\\s+name=\"([^\"]+)\"\\s*/>");
    /**
     * Captures an android: attribute either self-closing or with a body up to its closing tag; the
     * lazy parts stop at the first closing tag, and DOTALL lets a body span lines.
     */
    static final Pattern ANDROID_ATTR = Pattern.compile("<attr\\b[^>]*?name=\"(android:[^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern STYLEABLE = Pattern.compile("(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)", Pattern.DOTALL);
    /**
     * Same shape as ANDROID_ATTR but for any attribute name, so repeats inside one styleable can
     * be found.
     */
    static final Pattern ATTR_IN_STYLEABLE = Pattern.compile("<attr\\b[^>]*?name=\"([^\"]+)\"[^>]*?(/>|>.*?</attr>)", Pattern.DOTALL);
    static final Pattern FRACTION_DIMEN = Pattern.compile("<dimen\\s+name=\"([^\"]+)\">([^<]*%)</dimen>");
    /**
     * The \1 backreference makes the closing tag match the opening element's name.
     */
    static final Pattern DROPPED = Pattern.compile("<(macro|overlayable|staging-public-group)\\b[^>]*?(/>|>.*?</\\1>)", Pattern.DOTALL);
    static final Pattern ID_USE = Pattern.compile("@id/([A-Za-z0-9_.]+)");

    public static void main(String[] args) throws IOException {
        int rewritten = 0;
        // Each entry under the first argument is one unpacked AAR; entries without a res folder
        // are skipped.
        try (DirectoryStream<Path> aars = Files.newDirectoryStream(Paths.get(args[0]))) {
            for (Path aar : aars) {
                Path res = aar.resolve("res");
                if (!Files.isDirectory(res)) continue;
                try (Stream<Path> dirs = Files.list(res)) {
                    // The listing is collected into a list first, so the directory stream is
                    // finished before any folder is deleted.
                    for (Path dir : dirs.collect(Collectors.toList())) {
                        Matcher m = QUALIFIED_V.matcher(dir.getFileName().toString());
                        // A version qualifier of 30 or more removes the whole folder: values-v31
                        // goes, values-v21 stays.
                        if (m.matches() && Integer.parseInt(m.group(1)) >= 30) deleteTree(dir);
                    }
                }
                Set<String> used = new TreeSet<>(); // ids used before their @+id: aapt v1 needs them declared
                List<Path> xmls;
                // The walk runs after the deletions, so XML in removed folders is neither
                // rewritten nor scanned for ids.
                try (Stream<Path> files = Files.walk(res)) {
                    xmls = files.filter(f -> f.toString().endsWith(".xml")).collect(Collectors.toList());
                }
                for (Path f : xmls) {
                    String s = Files.readString(f, StandardCharsets.UTF_8), t = s;
                    // Only files in folders whose names start with values are rewritten; layouts
                    // and other files are left as they are but are still scanned for ids below.
                    if (f.getParent().getFileName().toString().startsWith("values")) t = fixValues(t);
                    // Ids come from the possibly rewritten text, and from every file whether or
                    // not it changed.
                    Matcher u = ID_USE.matcher(t);
                    while (u.find()) used.add(u.group(1));
                    if (!t.equals(s)) { Files.writeString(f, t, StandardCharsets.UTF_8); rewritten++; }
                }
                // The TreeSet gives each id once and in sorted order; the file is written per AAR,
                // replacing any earlier copy, and nothing is written when no @id/ reference was
                // found.
                if (!used.isEmpty()) {
                    StringBuilder b = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n");
                    for (String id : used) b.append("  <item type=\"id\" name=\"").append(id).append("\"/>\n");
                    // Created if absent so the write below has a folder to go into.
                    Files.createDirectories(res.resolve("values"));
                    Files.writeString(res.resolve("values/aapt1_ids.xml"), b.append("</resources>\n"), StandardCharsets.UTF_8);
                }
            }
        }
        System.out.println("AarResFix: rewrote " + rewritten + " values files");
        int classes = 0;
        // Only the class trees under these package paths in the second argument are rewritten; a
        // missing one is skipped.
        for (String pkg : JETIFIED) {
            Path dir = Paths.get(args[1], pkg);
            if (!Files.isDirectory(dir)) continue;
            try (Stream<Path> w = Files.walk(dir)) {
                for (Path f : w.filter(x -> x.toString().endsWith(".class")).collect(Collectors.toList())) {
                    byte[] b = Files.readAllBytes(f), n = jetifyClass(b);
                    // jetifyClass returns its input array when nothing changed, so this identity
                    // test decides whether to write and count.
                    if (n != b) { Files.write(f, n); classes++; }
                }
            }
        }
        // Dotted class names in the XML of just these two AAR folders are rewritten; these files
        // are not counted.
        for (String aar : new String[] {"core-0.9.6.0", "library-1.4.2"}) {
            Path res = Paths.get(args[0], aar, "res");
            if (!Files.isDirectory(res)) continue;
            try (Stream<Path> w = Files.walk(res)) {
                for (Path f : w.filter(x -> x.toString().endsWith(".xml")).collect(Collectors.toList())) {
                    String s = Files.readString(f, StandardCharsets.UTF_8), t = jetifyDotted(s);
                    if (!t.equals(s)) Files.writeString(f, t, StandardCharsets.UTF_8);
                }
            }
        }
        System.out.println("AarResFix: pointed " + classes + " classes at androidx");
    }

    static final String[] JETIFIED = {"com/afollestad/materialdialogs", "me/zhanghai/android/materialprogressbar"};
    /**
     * Applied top to bottom by plain string replacement: the AppCompat and TintTypedArray entries
     * must come before the general v7/widget/ entry, or those classes would be sent to the
     * recyclerview package. A replaced name starts with androidx/ and no longer contains
     * android/support/, so no later entry matches it again.
     */
    static final String[][] SUPPORT = {
        {"android/support/annotation/", "androidx/annotation/"},
        {"android/support/v4/content/res/", "androidx/core/content/res/"},
        {"android/support/v4/content/", "androidx/core/content/"},
        {"android/support/v4/graphics/drawable/", "androidx/core/graphics/drawable/"},
        {"android/support/v4/graphics/", "androidx/core/graphics/"},
        {"android/support/v4/util/", "androidx/collection/"},
        {"android/support/v4/view/animation/", "androidx/core/view/animation/"},
        {"android/support/v7/widget/AppCompat", "androidx/appcompat/widget/AppCompat"},
        {"android/support/v7/widget/TintTypedArray", "androidx/appcompat/widget/TintTypedArray"},
        {"android/support/v7/widget/", "androidx/recyclerview/widget/"}};

    /**
     * Works on slash-separated names as stored in class files, e.g.
     * Landroid/support/v4/util/ArrayMap; becomes Landroidx/collection/ArrayMap;.
     */
    static String jetify(String s) {
        for (String[] m : SUPPORT) s = s.replace(m[0], m[1]);
        return s;
    }

    /**
     * Same table with slashes turned into dots, for class names written in XML, e.g.
     * android.support.v4.util.ArrayMap becomes androidx.collection.ArrayMap.
     */
    static String jetifyDotted(String s) {
        for (String[] m : SUPPORT) s = s.replace(m[0].replace('/', '.'), m[1].replace('/', '.'));
        return s;
    }

    /** Rewrites the class file's CONSTANT_Utf8 entries; returns the same array when nothing changed. */
    static byte[] jetifyClass(byte[] b) {
        java.nio.ByteBuffer in = java.nio.ByteBuffer.wrap(b);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream(b.length + 256);
        // The first ten bytes (magic, version, pool count) are copied unchanged; the two-byte pool
        // count sits at offset 8.
        out.write(b, 0, 10);
        in.position(8);
        // The count is one more than the number of slots, which start at index 1, hence the loop
        // from 1.
        int count = in.getShort() & 0xffff;
        boolean changed = false;
        for (int i = 1; i < count; i++) {
            int start = in.position(), tag = in.get();
            int len;
            switch (tag) {
                case 1:
                    int n = in.getShort() & 0xffff;
                    // ISO-8859-1 maps each byte to one char, so the char length equals the byte
                    // length and non-ASCII bytes come back unchanged when re-encoded; the table's
                    // names are plain ASCII.
                    String s = new String(b, in.position(), n, StandardCharsets.ISO_8859_1), t = jetify(s);
                    in.position(in.position() + n);
                    if (!t.equals(s)) {
                        changed = true;
                        // A changed entry is written as tag, new two-byte big-endian length and
                        // new bytes; continue skips the raw copy at the end of the loop.
                        out.write(1);
                        out.write(t.length() >> 8);
                        out.write(t.length());
                        out.writeBytes(t.getBytes(StandardCharsets.ISO_8859_1));
                        continue;
                    }
                    len = 0;
                    break;
                // Long and double entries take two pool slots, so i is advanced once more.
                case 5: case 6: len = 8; i++; break;
                // These tags have fixed sizes after the tag byte, four, three or two bytes; an
                // unknown tag throws rather than misreading the rest of the pool.
                case 3: case 4: case 9: case 10: case 11: case 12: case 17: case 18: len = 4; break;
                case 15: len = 3; break;
                case 7: case 8: case 16: case 19: case 20: len = 2; break;
                default: throw new IllegalStateException("constant pool tag " + tag);
            }
            in.position(in.position() + len);
            // Unchanged entries are copied byte for byte from their start, tag included.
            out.write(b, start, in.position() - start);
        }
        // Without a change the rebuilt buffer is dropped and the original array returned, which
        // main relies on.
        if (!changed) return b;
        // Everything after the pool is copied as is; each entry kept its slot, so indices into the
        // pool stay valid.
        out.write(b, in.position(), b.length - in.position());
        return out.toByteArray();
    }

    static String fixValues(String s) {
        // An id element becomes an item of type id with the same name.
        s = ID_TAG.matcher(s).replaceAll("<item type=\"id\" name=\"$1\"/>");
        // A dimen whose text ends in %, e.g. 50%, becomes an item of type dimen with format
        // fraction, keeping the value.
        s = FRACTION_DIMEN.matcher(s).replaceAll("<item type=\"dimen\" format=\"fraction\" name=\"$1\">$2</item>");
        // macro, overlayable and staging-public-group elements are removed whole, body included.
        s = DROPPED.matcher(s).replaceAll("");
        Matcher st = STYLEABLE.matcher(s);
        StringBuffer out = new StringBuffer();
        while (st.find()) {
            // Inside each styleable, android: attributes lose their format and body and become
            // bare references.
            String body = ANDROID_ATTR.matcher(st.group(2)).replaceAll("<attr name=\"$1\"/>");
            Set<String> seen = new HashSet<>();
            Matcher a = ATTR_IN_STYLEABLE.matcher(body);
            StringBuffer nb = new StringBuffer();
            while (a.find()) a.appendReplacement(nb, seen.add(a.group(1)) ? Matcher.quoteReplacement(a.group()) : "");
            a.appendTail(nb);
            // quoteReplacement keeps $ and backslashes in the XML literal instead of their being
            // read as group references.
            st.appendReplacement(out, Matcher.quoteReplacement(st.group(1) + nb + st.group(3)));
        }
        st.appendTail(out);
        return out.toString();
    }

    static void deleteTree(Path dir) throws IOException {
        try (Stream<Path> w = Files.walk(dir)) {
            // Sorting in reverse puts each child path before its parent, so every directory is
            // already empty when it is deleted.
            for (Path p : w.sorted(Comparator.reverseOrder()).collect(Collectors.toList())) Files.delete(p);
        }
    }
}
