/*
 * Runs FileUtil's helpers under Robolectric against the test application's real folders,
 * preferences and display. The tests cover where cache, files and external-storage paths land and
 * which folders get created, text reading and file copies, list helpers, power-of-two arrays and a
 * bucket-chained table lookup, layout numbers taken from the size preference and the screen, key
 * store loading, animator timing, and FileUtil acting as a GIF encoder. Each test writes
 * preferences with putPref before the call that reads them, because FileUtil picks them up at call
 * time.
 */
package app.thunder.util;

import static org.junit.Assert.*;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.widget.EditText;

import app.App;
import builders.ListBuilder;
import com.fongmi.android.tv.bean.Style;
import engine.Resource;
import gif.AnimatedDrawable;
import hash.Hashing;
import load.EncodeStrategy;
import load.Options;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.PosixFilePermission;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilTest {
    /**
     * Read when the test object is built, so App.onCreate must already have run by then;
     * appFolders checks that it is the application Robolectric created.
     */
    private final App app = App.get();

    private void putPref(String key, Object value) {
        // Integers are stored with putInt and anything else is cast to String, so other types
        // throw ClassCastException; commit stores the change before returning, so the next read
        // sees it.
        android.content.SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app).edit();
        (value instanceof Integer ? editor.putInt(key, (Integer) value) : editor.putString(key, (String) value)).commit();
    }

    @Test
    public void appFolders() {
        assertSame(app, RuntimeEnvironment.getApplication());
        File cache = app.getCacheDir();
        assertEquals(cache, FileUtil.getCacheDirectory());
        assertEquals(new File(cache, "a.txt"), FileUtil.getCacheFile("a.txt"));
        // The js and epg files sit in subfolders of the cache, and the loop below checks that
        // those subfolders exist after these calls.
        assertEquals(new File(cache, "js/a.js"), FileUtil.getJsFile("a.js"));
        assertEquals(new File(cache, "epg/a.xml"), FileUtil.getEpgFile("a.xml"));
        // Each getter must create its own folder, since the test never calls mkdirs and still
        // expects isDirectory to hold.
        for (File dir : new File[]{new File(cache, "js"), new File(cache, "epg"), FileUtil.getRestoreDir(),
                FileUtil.getPyDir(), FileUtil.getSoDir(), FileUtil.getJarDir()}) {
            assertTrue(dir.getPath(), dir.isDirectory());
        }
        assertEquals(new File(cache, "restore"), FileUtil.getRestoreDir());
        assertEquals(new File(cache, "py"), FileUtil.getPyDir());
        // Unlike the others, so lives under the files folder rather than the cache.
        assertEquals(new File(app.getFilesDir(), "so"), FileUtil.getSoDir());
        // The jar's name is a 32-digit lowercase hex key of the URL followed by .jar, so the same
        // URL always gives the same file and a different URL gives a different one.
        File jar = FileUtil.getJarFile("http://host/a.jar");
        assertEquals(new File(cache, "jar"), jar.getParentFile());
        assertTrue(jar.getName().matches("[0-9a-f]{32}\\.jar"));
        assertEquals(jar, FileUtil.getJarFile("http://host/a.jar"));
        assertNotEquals(jar, FileUtil.getJarFile("http://host/b.jar"));
    }

    @Test
    public void cacheOverrideUsesThePreferredFolderOnlyWhenItExists() throws IOException {
        File cache = app.getCacheDir();
        // With no preference set, the override is the ordinary cache folder.
        assertEquals(cache, FileUtil.getCacheDirOverride());
        // A preferred path that doesn't exist is ignored, and jpa then falls back under the cache
        // as well.
        putPref("thunder_cache_dir", new File(cache, "missing").getPath());
        assertEquals(cache, FileUtil.getCacheDirOverride());
        assertEquals(new File(cache, "jpa"), FileUtil.getJpaDir());

        // A real temporary folder exists on disk, so this time the override takes it.
        File preferred = Files.createTempDirectory("pref").toFile();
        putPref("thunder_cache_dir", preferred.getPath());
        assertEquals(preferred, FileUtil.getCacheDirOverride());
        // The call itself creates thunder/x under the preferred folder, as the next line checks.
        assertEquals(new File(preferred, "thunder/x"), FileUtil.getThunderDir("x"));
        assertTrue(new File(preferred, "thunder/x").isDirectory());
        assertEquals(new File(preferred, "jpa"), FileUtil.getJpaDir());
        assertTrue(FileUtil.getJpaDir().isDirectory());
    }

    @Test
    public void externalStorage() {
        // Robolectric provides an external storage root, and every path in this test is built
        // against it.
        File root = Environment.getExternalStorageDirectory();
        assertEquals(root.getAbsolutePath(), FileUtil.getExternalStoragePath());
        assertEquals(new File(root, "a"), FileUtil.getExternalStorageFile("a"));
        assertEquals(new File(root, "dl/f.txt"), FileUtil.getExternalFile("dl", "f.txt"));
        // getExternalFile creates its subfolder, so dl already exists when writeBytes uses it
        // below.
        assertTrue(new File(root, "dl").isDirectory());
        assertTrue(FileUtil.getTvDir().isDirectory());
        assertEquals(new File(root, "TV"), FileUtil.getTvDir());

        File onCard = FileUtil.writeBytes(new File(root, "dl/f.txt"), new byte[]{'x'});
        assertEquals(onCard.getAbsolutePath(), FileUtil.resolveFile("file://dl/f.txt").getAbsolutePath());
        // A plain absolute path comes back as given, even though nothing exists there.
        assertEquals(new File("/nowhere/f"), FileUtil.resolveFile("/nowhere/f"));
    }

    @Test
    public void fileTextAndCopies() throws IOException {
        File dir = new File(app.getCacheDir(), "copies");
        // Written under the cache, then read back both from the File and from its path string.
        File source = FileUtil.writeBytes(new File(app.getCacheDir(), "source"), "text".getBytes());
        assertEquals("text", FileUtil.readFileText(source));
        assertEquals("text", FileUtil.readTextFromPath(source.getPath()));
        // Reading a file that doesn't exist gives an empty string rather than an exception; the
        // copies folder isn't created until further down.
        assertEquals("", FileUtil.readFileText(new File(dir, "missing")));
        assertTrue(FileUtil.makeWritable(new File(app.getCacheDir(), "made")).exists());
        // Files that FileUtil writes grant others no write or execute right.
        Set<PosixFilePermission> rights = Files.getPosixFilePermissions(source.toPath());
        assertFalse(rights.contains(PosixFilePermission.OTHERS_WRITE));
        assertFalse(rights.contains(PosixFilePermission.OTHERS_EXECUTE));
        dir.mkdirs();
        FileUtil.copyFile(source, new File(dir, "a"));
        // copyStream writes a stream's bytes into a file, which is read back here through
        // readStreamText.
        FileUtil.copyStream(new ByteArrayInputStream("stream".getBytes()), new File(dir, "b"));
        assertEquals("text", FileUtil.readFileText(new File(dir, "a")));
        assertEquals("stream", FileUtil.readStreamText(Files.newInputStream(new File(dir, "b").toPath())));
        // Both copies are listed, and listing a folder that doesn't exist gives an empty list
        // rather than null.
        assertEquals(2, FileUtil.listFiles(dir).size());
        assertEquals(Collections.emptyList(), FileUtil.listFiles(new File(dir, "missing")));
        assertEquals("hello asset\n", FileUtil.readAssetText("assets://sample.txt"));
        assertNotNull(FileUtil.openAsset("sample.txt"));
        // An unknown asset gives null instead of throwing.
        assertNull(FileUtil.openAsset("missing.txt"));
        // Removes the folder together with both copies inside it.
        FileUtil.deleteRecursively(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void closeSuppressedKeepsTheCloseExceptionOnTheCause() {
        // Closing always throws this exception, so the test can see where closeSuppressed puts it.
        IOException closing = new IOException("close");
        Closeable closeable = () -> {
            throw closing;
        };
        RuntimeException cause = new RuntimeException("cause");
        // When there is a cause, the close exception is attached to it as suppressed and nothing
        // is thrown.
        FileUtil.closeSuppressed(closeable, cause);
        assertArrayEquals(new Throwable[]{closing}, cause.getSuppressed());
        try {
            // With a null cause the close exception itself is thrown, so the catch can compare it
            // as the same object.
            FileUtil.closeSuppressed(closeable, null);
            fail();
        } catch (Throwable thrown) {
            assertSame(closing, thrown);
        }
    }

    @Test
    public void layoutNumbers() {
        // With size unset, getSize gives 2 and the offset is 5; once size is 10, the offset is 3.
        assertEquals(5, FileUtil.getLayoutOffset());
        putPref("size", 10);
        assertEquals(3, FileUtil.getLayoutOffset());
        // At size 10, a true land flag gives two columns and a false one gives three.
        assertEquals(2, FileUtil.getColumnCount(new Style(true)));
        assertEquals(3, FileUtil.getColumnCount(new Style(false)));

        // Both sets of qualifiers give a screen 960 pixels wide (480dp at xhdpi, 960dp at mdpi),
        // yet the span counts differ, so pixel width alone doesn't decide the count; size is still
        // 10 here.
        RuntimeEnvironment.setQualifiers("w480dp-h800dp-xhdpi");
        assertEquals(20, FileUtil.getSpanCount());
        RuntimeEnvironment.setQualifiers("w960dp-h800dp-mdpi");
        assertEquals(35, FileUtil.getSpanCount());

        EditText editText = new EditText(app);
        // TYPE_NULL counts as having no input type, while another class such as number counts as
        // having one.
        editText.setInputType(InputType.TYPE_NULL);
        assertFalse(FileUtil.hasInputType(editText));
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        assertTrue(FileUtil.hasInputType(editText));
    }

    @Test
    public void lists() {
        // listOf with no arguments gives an empty list.
        assertTrue(FileUtil.listOf().isEmpty());
        assertEquals(Arrays.asList(1, 2), FileUtil.listOf(1, 2));
        assertEquals(Collections.singletonList("a"), FileUtil.singletonList("a"));
        assertEquals(1, FileUtil.lastIndex(Arrays.asList(1, 2)));
        // normalizeList returns an empty list for an empty input.
        assertTrue(FileUtil.normalizeList(new ArrayList<>()).isEmpty());
        // A single-element list comes back equal but as a different object.
        List<Object> one = new ArrayList<>(Collections.singletonList("a"));
        assertEquals(one, FileUtil.normalizeList(one));
        assertNotSame(one, FileUtil.normalizeList(one));
        // A two-element list comes back as the very same object.
        List<Object> two = Arrays.asList("a", "b");
        assertSame(two, FileUtil.normalizeList(two));
    }

    @Test
    public void makeImmutableRefusesChangesAndSubListViews() {
        // Two items are added while the list is still mutable.
        ListBuilder<String> list = new ListBuilder<>();
        list.add("a");
        list.add("b");
        // A sub-list view, which has a backing list, is refused with IllegalStateException before
        // anything gets frozen.
        assertThrows(IllegalStateException.class, () -> FileUtil.makeImmutable(list.subList(0, 1)));
        // The root list is frozen in place and returned as the same object, with its items intact.
        assertSame(list, FileUtil.makeImmutable(list));
        assertEquals(Arrays.asList("a", "b"), list);
        // After freezing, add, set and remove all fail in checkIsMutable.
        assertThrows(UnsupportedOperationException.class, () -> list.add("c"));
        assertThrows(UnsupportedOperationException.class, () -> list.set(0, "c"));
        assertThrows(UnsupportedOperationException.class, () -> list.remove(0));
        // Freezing a second time throws UnsupportedOperationException, the same error
        // checkIsMutable raises.
        assertThrows(UnsupportedOperationException.class, () -> FileUtil.makeImmutable(list));
    }

    @Test
    public void powerOfTwoArrays() {
        // The element type widens with the size: byte at 256, short at 512, int at 131072.
        assertTrue(FileUtil.createPowerOfTwoArray(256) instanceof byte[]);
        assertTrue(FileUtil.createPowerOfTwoArray(512) instanceof short[]);
        assertTrue(FileUtil.createPowerOfTwoArray(131072) instanceof int[]);
        // 1 is below 2^1, 3 is not a power of two, and 1 << 31 overflows to Integer.MIN_VALUE,
        // which is negative; each gives the same message with the size appended.
        for (int size : new int[]{1, 3, 1 << 31}) {
            IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> FileUtil.createPowerOfTwoArray(size));
            assertEquals("must be power of 2 between 2^1 and 2^30: " + size, e.getMessage());
        }
        Object bytes = FileUtil.createPowerOfTwoArray(2);
        // 200 is above Byte.MAX_VALUE and 60000 is above Short.MAX_VALUE, yet both read back
        // unchanged, so elements are read as unsigned.
        FileUtil.setArrayElement(bytes, 1, 200);
        assertEquals(200, FileUtil.getArrayElement(bytes, 1));
        Object shorts = FileUtil.createPowerOfTwoArray(512);
        FileUtil.setArrayElement(shorts, 1, 60000);
        assertEquals(60000, FileUtil.getArrayElement(shorts, 1));
        // 0x100000001 has equal high and low 32-bit halves and hashes to 0, while 3 hashes to
        // itself.
        assertEquals(0, FileUtil.hashLong(0x100000001L));
        assertEquals(3, FileUtil.hashLong(3L));
    }

    // Links key as entry i at the head of its bucket's chain, as a compact hash table does.
    private static void link(Object table, int[] entries, Object[] keys, int i, Object key, int mask) {
        int hash = Hashing.smearedHash(key);
        keys[i] = key;
        // The entry keeps the hash bits above the mask, and in its low bits the bucket's previous
        // head as a 1-based index, where 0 marks the end of the chain.
        entries[i] = hash & ~mask | FileUtil.getArrayElement(table, hash & mask);
        // The bucket now points at this entry as i + 1, so a bucket holding 0 is empty; linking
        // entries 0, 1 and 2 into bucket 0 leaves table[0] at 3 and the chain 2, 1, 0.
        FileUtil.setArrayElement(table, hash & mask, i + 1);
    }

    @Test
    public void findIndexUnlinksFromTheBucketChain() {
        // Uses mask 7 with an 8-slot table; the loop scans ints from 0 until it has three keys
        // that land in bucket 0 and one key that lands in another bucket.
        int mask = 7;
        List<Integer> bucketZero = new ArrayList<>();
        int other = -1;
        for (int key = 0; bucketZero.size() < 3 || other < 0; key++) {
            if ((Hashing.smearedHash(key) & mask) == 0) {
                bucketZero.add(key);
            } else if (other < 0) {
                other = key;
            }
        }
        // All eight buckets start at 0, meaning empty.
        Object table = FileUtil.createPowerOfTwoArray(8);
        int[] entries = new int[3];
        Object[] keys = new Object[3];
        Object[] values = {"v0", "v1", "v2"};
        for (int i = 0; i < 3; i++) {
            link(table, entries, keys, i, bucketZero.get(i), mask);
        }
        // The other key's bucket is empty, so the search returns -1 without ever touching values.
        assertEquals(-1, FileUtil.findIndex(other, null, mask, table, entries, keys, null));
        // Key bucketZero[1] is found by its key, but values[1] holds v1, not v0, so nothing
        // matches and nothing is unlinked, as the later lookup of that key confirms.
        assertEquals(-1, FileUtil.findIndex(bucketZero.get(1), "v0", mask, table, entries, keys, values));
        // The head of the chain, then an entry behind it: the rest of the chain stays reachable.
        assertEquals(2, FileUtil.findIndex(bucketZero.get(2), null, mask, table, entries, keys, null));
        // Entry 0 sits at the tail of the chain and its value matches, so it is found and
        // unlinked.
        assertEquals(0, FileUtil.findIndex(bucketZero.get(0), "v0", mask, table, entries, keys, values));
        // It was already removed, so a second search fails.
        assertEquals(-1, FileUtil.findIndex(bucketZero.get(0), null, mask, table, entries, keys, null));
        // With a null values array the key alone decides the match; entry 1, the last one left, is
        // removed.
        assertEquals(1, FileUtil.findIndex(bucketZero.get(1), null, mask, table, entries, keys, null));
        // With all three entries unlinked, bucket 0 is empty again.
        assertEquals(0, FileUtil.getArrayElement(table, 0));
    }

    @Test
    public void textAndNumbers() {
        // trimToLower trims surrounding blanks and lower-cases the text; toLowerCaseSafe maps null
        // to an empty string.
        assertEquals("abc", FileUtil.trimToLower("  AbC "));
        assertEquals("", FileUtil.toLowerCaseSafe(null));
        // Only NaN and the two infinities fail the check; the largest finite double passes.
        assertTrue(FileUtil.isFiniteDouble(Double.MAX_VALUE));
        assertFalse(FileUtil.isFiniteDouble(Double.NaN));
        assertFalse(FileUtil.isFiniteDouble(Double.POSITIVE_INFINITY));
        assertFalse(FileUtil.isFiniteDouble(Double.NEGATIVE_INFINITY));
    }

    @Test
    public void loadKeyStore() throws Exception {
        // A null stream gives null rather than an empty store.
        assertNull(FileUtil.loadKeyStore(null, "PKCS12"));
        // An empty PKCS12 store is saved under a password that loadKeyStore is never given; the
        // test expects the load to succeed anyway, keeping the type and zero entries.
        KeyStore empty = KeyStore.getInstance("PKCS12");
        empty.load(null, null);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        empty.store(out, "secret".toCharArray());
        KeyStore loaded = FileUtil.loadKeyStore(new ByteArrayInputStream(out.toByteArray()), "PKCS12");
        assertEquals("PKCS12", loaded.getType());
        assertEquals(0, loaded.size());
    }

    @Test
    public void animatorsLastAsLongAsTheLongest() {
        // This animator ends at 200 + 150 = 350 ms, which is past the other's 300, so the whole
        // set lasts 350 ms.
        ValueAnimator late = ValueAnimator.ofInt(0, 1).setDuration(150);
        late.setStartDelay(200);
        List<Animator> list = new ArrayList<>(Arrays.asList(late, ValueAnimator.ofInt(0, 1).setDuration(300)));
        AnimatorSet set = new AnimatorSet();
        FileUtil.playAnimatorsTogether(set, list);
        // The set ends up with three children even though the list held two.
        assertEquals(3, set.getChildAnimations().size());
        assertEquals(350, set.getTotalDuration());
    }

    @Test
    public void encodeWritesTheGifBytes() throws IOException {
        // The GIF header followed by two more bytes; encode must write exactly these bytes.
        byte[] gif = {'G', 'I', 'F', '8', '9', 'a', 1, 0};
        // Each get() builds a new AnimatedDrawable over the same array.
        Resource<AnimatedDrawable> resource = () -> new AnimatedDrawable(gif);
        FileUtil encoder = new FileUtil();
        File file = new File(app.getCacheDir(), "a.gif");
        // encode writes the drawable's GIF bytes into the file and reports true.
        assertTrue(encoder.encode(resource, file, new Options()));
        assertArrayEquals(gif, Files.readAllBytes(file.toPath()));
        // The target is a directory, so the write fails and encode returns false instead of
        // throwing.
        assertFalse(encoder.encode(resource, app.getCacheDir(), new Options()));
        assertEquals(EncodeStrategy.SOURCE, encoder.getEncodeStrategy(new Options()));
    }
}
