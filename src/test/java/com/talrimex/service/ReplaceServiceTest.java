/*
 * Runs ReplaceService.main against a temporary tree with smali files under com/a/b and an original
 * folder. The tests check how a package directory is moved, merged and removed, and that bad
 * arguments leave the tree untouched.
 */
package com.talrimex.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ReplaceServiceTest {

    /**
     * Gives each test a fresh folder, so every test starts from the same tree.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File root;

    @Before
    public void decodedApk() throws IOException {
        root = tmp.newFolder("out");
        write("smali/com/a/b/X.smali", "x");
        write("smali/com/a/b/Y.smali", "y");
        write("smali/com/a/b/c/Z.smali", "z");
        write("original/AndroidManifest.xml", "m");
    }

    @Test
    public void movesPackageMergingIntoTargetAndDeletesOriginal() throws IOException {
        // A file already in the target package must survive, which shows the move merges rather
        // than replaces.
        write("smali/org/z/Keep.smali", "k");
        ReplaceService.main(new String[]{root.getPath(), "com.a.b", "org.z"});
        assertEquals("x", read("smali/org/z/X.smali"));
        assertEquals("z", read("smali/org/z/c/Z.smali"));
        assertEquals("k", read("smali/org/z/Keep.smali"));
        assertFalse(new File(root, "smali/com/a/b").exists());
        assertTrue(new File(root, "smali/com/a").exists());
        assertFalse(new File(root, "original").exists());
    }

    @Test
    public void movesPackageIntoItsOwnSubpackage() throws IOException {
        ReplaceService.main(new String[]{root.getPath(), "com.a", "com.a.b"});
        // Moving com.a into com.a.b nests the old b under the new one, so com/a/b/c/Z.smali ends
        // up at com/a/b/b/c/Z.smali.
        assertEquals("z", read("smali/com/a/b/b/c/Z.smali"));
        assertFalse(new File(root, "smali/com/a/b/X.smali").exists());
    }

    @Test
    public void invalidArgumentsChangeNothing() {
        // The cases are too few arguments, an empty source package and a missing root; none may
        // touch the smali files or original.
        String[][] cases = {
                {root.getPath(), "com.a.b"},
                {root.getPath(), "", "org.z"},
                {new File(root, "missing").getPath(), "com.a.b", "org.z"},
        };
        for (String[] args : cases) {
            ReplaceService.main(args);
            assertTrue(new File(root, "smali/com/a/b/X.smali").exists());
            assertTrue(new File(root, "original/AndroidManifest.xml").exists());
        }
    }

    @Test
    public void packageWithoutDotKeepsSourceButDeletesOriginal() {
        // A trailing slash on the root and a package with no dot leave the smali tree unmoved, yet
        // original is still deleted.
        ReplaceService.main(new String[]{root.getPath() + "/", "com", "org.z"});
        assertTrue(new File(root, "smali/com/a/b/X.smali").exists());
        assertFalse(new File(root, "smali/org").exists());
        assertFalse(new File(root, "original").exists());
    }

    private void write(String path, String text) throws IOException {
        File file = new File(root, path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    private String read(String path) throws IOException {
        return new String(Files.readAllBytes(new File(root, path).toPath()), "UTF-8");
    }
}
