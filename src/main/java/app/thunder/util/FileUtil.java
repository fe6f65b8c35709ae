/*
 * Collects static helpers that build and create app file locations (cache, override cache,
 * external storage, files dir), read and write files, assets and streams, and do small list,
 * animation and layout calculations. It also holds the routines for a compact open-addressing hash
 * table: createPowerOfTwoArray allocates the bucket table, getArrayElement and setArrayElement
 * read and write it whatever its element width, and findIndex walks and unlinks bucket chains
 * through that table plus a parallel entries array. As an instance it is a GIF resource encoder
 * that writes the drawable's source bytes, and it provides empty HTTP and view callbacks.
 */
package app.thunder.util;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.os.Environment;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import app.App;

import buffer.BufferUtil;

import builders.ListBuilder;

import cert.CertSource;

import kotlin.collections.EmptyList;

import com.fongmi.android.tv.bean.Style;

import common.KeyUtil;
import common.Prefs;

import engine.Resource;

import format.Messages;

import gif.AnimatedDrawable;

import hash.Hashing;

import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import listener.ViewCallback;

import load.EncodeStrategy;
import load.Options;
import load.ResourceEncoder;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import res.ResUtil;

import setting.Setting;

import strings.StringJoin;

public class FileUtil implements ResourceEncoder, Callback, ViewCallback {
    public static final int NONE = 0;
    public static final int[] NAME_ID_TAG_ATTRS;
    public static final int[] NAME_TAG_ATTRS;
    public static final int[] STATE_LIST_ATTRS;
    public static final int[] ID_DRAWABLE_ATTRS;
    public static final int[] TRANSITION_ATTRS;

    static {
        NAME_ID_TAG_ATTRS = new int[]{android.R.attr.name, android.R.attr.id, android.R.attr.tag};
        NAME_TAG_ATTRS = new int[]{android.R.attr.name, android.R.attr.tag};
        STATE_LIST_ATTRS = new int[]{android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding,
                android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
        ID_DRAWABLE_ATTRS = new int[]{android.R.attr.id, android.R.attr.drawable};
        TRANSITION_ATTRS = new int[]{android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
                android.R.attr.reversible};
    }

    /**
     * Distance of the size setting from 7, never negative: a size of 9 or of 5 both give 2.
     */
    public static int getLayoutOffset() {
        return Math.abs(Setting.getSize() - 7);
    }

    public static boolean hasInputType(EditText editText) {
        // Zero is InputType.TYPE_NULL, so any nonzero type counts as having an input type.
        return editText.getInputType() != 0;
    }

    // Unlinks the entry matching key (and value, when given) from its bucket chain; returns its index or -1.
    public static int findIndex(Object key, Object value, int mask, Object table, int[] entries, Object[] keys, Object[] values) {
        // Bucket slots hold 1-based entry indices, with 0 meaning empty; each entry packs its
        // successor's slot value in the bits under mask and the key hash's high bits above it.
        // With mask 7 and hash 0x2B, the chain starts at bucket 3 and entries must carry prefix
        // 0x28.
        int hash = Hashing.smearedHash(key);
        int tableIndex = hash & mask;
        int next = getArrayElement(table, tableIndex);
        if (next == 0) {
            return -1;
        }
        // Comparing stored hash prefixes first skips the costlier equality check for most
        // non-matching entries in a shared chain.
        int hashPrefixMask = ~mask;
        int hashPrefix = hash & hashPrefixMask;
        int lastEntryIndex = -1;
        while (true) {
            int entryIndex = next - 1;
            int entry = entries[entryIndex];
            if ((entry & hashPrefixMask) == hashPrefix && Hashing.equal(key, keys[entryIndex])
                    && (values == null || Hashing.equal(value, values[entryIndex]))) {
                int newNext = entry & mask;
                if (lastEntryIndex == -1) {
                    // The match was the chain head, so the bucket itself now points past it.
                    setArrayElement(table, tableIndex, newNext);
                } else {
                    // Rewrites only the predecessor's link bits and keeps its own hash prefix,
                    // splicing the match out of the chain.
                    entries[lastEntryIndex] = newNext & mask | entries[lastEntryIndex] & hashPrefixMask;
                }
                return entryIndex;
            }
            next = entry & mask;
            if (next == 0) {
                return -1;
            }
            // Remembered so a later match can be unlinked from this entry.
            lastEntryIndex = entryIndex;
        }
    }

    public static List<Object> singletonList(Object element) {
        List<Object> list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(element)");
        return list;
    }

    public static final List listOf(Object... elements) {
        Intrinsics.checkNotNullParameter(elements, "elements");
        // Empty arguments give the shared EmptyList; otherwise a fixed-size list backed by the
        // passed array.
        return elements.length > 0 ? Arrays.asList(elements) : EmptyList.INSTANCE;
    }

    public static final int lastIndex(List<?> list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        // An empty list gives -1.
        return list.size() - 1;
    }

    public static int getColumnCount(Style style) {
        // Landscape uses one column fewer; a size setting of 3 gives 4 columns, or 3 in landscape.
        return style.isLand() ? getLayoutOffset() - 1 : getLayoutOffset();
    }

    public static String trimToLower(String str) {
        return toLowerCaseSafe(str).trim();
    }

    public static File getCacheDirOverride() {
        File cacheDir = App.get().getCacheDir();
        // The preference defaults to the app cache dir, so an unset preference and one equal to it
        // both return the real cache dir.
        String path = Prefs.getString("thunder_cache_dir", cacheDir.getAbsolutePath());
        if (path.equals(cacheDir.getAbsolutePath())) {
            return cacheDir;
        }
        File file = new File(path);
        // A configured directory that no longer exists falls back to the app cache dir rather than
        // being created.
        return file.exists() ? file : cacheDir;
    }

    public static File getCacheDirectory() {
        return App.get().getCacheDir();
    }

    public static boolean isFiniteDouble(double value) {
        // Math.getExponent returns MAX_EXPONENT + 1 for NaN and infinities, so only finite values
        // pass.
        return Math.getExponent(value) <= Double.MAX_EXPONENT;
    }

    public static File getJsFile(String str) {
        File file = new File(StringJoin.append(new StringBuilder().append(getCacheDirectory()), File.separator, "js"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, str);
    }

    public static File getEpgFile(String str) {
        File file = new File(StringJoin.append(new StringBuilder().append(getCacheDirectory()), File.separator, "epg"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, str);
    }

    public static File getThunderDir(String str) {
        // Unlike the js, epg and jar folders, this one sits under the overridable cache dir, and
        // both it and the named subfolder are created when missing.
        File file = new File(StringJoin.append(new StringBuilder().append(getCacheDirOverride()), File.separator, "thunder"));
        if (!file.exists()) {
            file.mkdirs();
        }
        File dir = new File(file, str);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getExternalFile(String dirName, String fileName) {
        File file = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!file.exists()) {
            file.mkdirs();
        }
        return new File(file, fileName);
    }

    public static File getExternalStorageFile(String str) {
        return new File(Environment.getExternalStorageDirectory(), str);
    }

    public static File getJarFile(String str) {
        // The jar's name is KeyUtil.toKey of the argument plus ".jar", so the same argument always
        // maps to the same file.
        return new File(getJarDir(), KeyUtil.toKey(str).concat(".jar"));
    }

    public static File getJarDir() {
        File file = new File(StringJoin.append(new StringBuilder().append(getCacheDirectory()), File.separator, "jar"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static int getArrayElement(Object table, int index) {
        // Byte and short slots are masked to read unsigned, so a stored byte of -1 reads as 255;
        // this lets a byte table hold indices up to 255.
        return table instanceof byte[] ? ((byte[]) table)[index] & 255 : table instanceof short[] ? ((short[]) table)[index] & 65535 : ((int[]) table)[index];
    }

    public static File getJpaDir() {
        // Lives under the overridable cache dir, like getThunderDir.
        File file = new File(StringJoin.append(new StringBuilder().append(getCacheDirOverride()), File.separator, "jpa"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static void setArrayElement(Object table, int index, int value) {
        // Narrows by casting; the table width chosen in createPowerOfTwoArray keeps stored values
        // in range.
        if (table instanceof byte[]) {
            ((byte[]) table)[index] = (byte) value;
        } else if (table instanceof short[]) {
            ((short[]) table)[index] = (short) value;
        } else {
            ((int[]) table)[index] = value;
        }
    }

    /**
     * Source strategy matches encode, which writes the original data instead of transformed
     * output.
     */
    @Override // ResourceEncoder
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }

    public static File getRestoreDir() {
        File file = new File(StringJoin.append(new StringBuilder().append(getCacheDirectory()), File.separator, "restore"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getPyDir() {
        File file = new File(StringJoin.append(new StringBuilder().append(getCacheDirectory()), File.separator, "py"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static int hashLong(long value) {
        // Folds the high 32 bits into the low ones, so 1L << 32 hashes to 1 and a long below 2^31
        // hashes to itself.
        return (int) (value ^ (value >>> 32));
    }

    public static int getSpanCount() {
        // Screen width in pixels divided by 24sp converted to pixels, capped at 35; a 1920px
        // screen where 24sp is 48px gives 40, capped to 35.
        return Math.min(ResUtil.getScreenWidth() / ((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24, ResUtil.getDisplayMetrics())), 35);
    }

    public static File getCacheFile(String str) {
        return new File(getCacheDirectory(), str);
    }

    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String toLowerCaseSafe(String str) {
        // Null becomes an empty string; the fixed English locale avoids locale-specific casing
        // such as the Turkish dotless i.
        return str != null ? str.toLowerCase(Locale.ENGLISH) : "";
    }

    public static final List makeImmutable(List list) {
        ListBuilder impl = (ListBuilder) list;
        // A list with a backing list is refused, and the mutability check runs before the list is
        // flagged read-only and returned as the same instance.
        if (impl.backing != null) {
            throw new IllegalStateException();
        }
        impl.checkIsMutable();
        impl.isReadOnly = true;
        return impl;
    }

    public static final List normalizeList(List list) {
        int size = list.size();
        // Size 0 gives the shared EmptyList, size 1 a new singleton list holding the element, and
        // any larger list is returned unchanged.
        return size != 0 ? size != 1 ? list : singletonList(list.get(0)) : EmptyList.INSTANCE;
    }

    public static Object createPowerOfTwoArray(int size) {
        // Accepts powers of two from 2 to 2^30; 1024 gives a short[] and 3 throws. The narrowest
        // element type that can index the table is picked to save memory.
        if (size >= 2 && size <= 1073741824 && Integer.highestOneBit(size) == size) {
            return size <= 256 ? new byte[size] : size <= 65536 ? new short[size] : new int[size];
        }
        throw new IllegalArgumentException(Messages.append("must be power of 2 between 2^1 and 2^30: ", size));
    }

    public static File getSoDir() {
        // Created in the app's internal files dir, not the cache, so it is not subject to cache
        // clearing.
        File file = new File(StringJoin.append(new StringBuilder().append(App.get().getFilesDir()), File.separator, "so"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public static File getTvDir() {
        // A TV folder at the external storage root, created when missing.
        File file = new File(StringJoin.append(new StringBuilder().append(Environment.getExternalStorageDirectory()), File.separator, "TV"));
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) {
    }

    public void onStart() {
    }

    public void onProgress(String str) {
    }

    @Override // ViewCallback
    public void onReset() {
    }

    @Override // ViewCallback
    public void onViewDetachedFromWindow(View view) {
    }

    public void onWarning(String str) {
    }

    public static String readTextFromPath(String str) {
        try {
            // Any failure, including a missing file, yields an empty string.
            return readStreamText(new FileInputStream(resolveFile(str)));
        } catch (Exception e) {
            return "";
        }
    }

    public static String readAssetText(String str) {
        try {
            // openAsset returns null on failure, so readStreamText then fails on the null stream,
            // which is caught here and yields an empty string.
            return readStreamText(openAsset(str));
        } catch (Exception e) {
            return "";
        }
    }

    public static String readFileText(File file) {
        try {
            return readStreamText(new FileInputStream(file));
        } catch (Exception e) {
            return "";
        }
    }

    public static KeyStore loadKeyStore(InputStream inputStream, String type) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        KeyStore keyStore = null;
        // A null stream returns null without creating a key store.
        if (inputStream != null) {
            try {
                if (inputStream == null) {
                    inputStream = CertSource.from(null).openStream();
                }
                keyStore = KeyStore.getInstance(type);
                // Loaded without a password, and the stream is always closed in the finally block.
                keyStore.load(inputStream, null);
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
            }
        }
        return keyStore;
    }

    public static String readStreamText(InputStream inputStream) {
        try {
            // Reads the byte count that available() reports in one read, then closes the stream
            // and decodes as UTF-8; IO errors yield an empty string.
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            return new String(bytes, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static void copyFile(File source, File target) {
        try {
            // copyStream closes the opened input stream; failures are ignored, so callers get no
            // signal.
            copyStream(new FileInputStream(source), target);
        } catch (Exception e) {
        }
    }

    public static File writeBytes(File file, byte[] bytes) {
        // The file is returned both on success and after a logged failure, so the return value
        // alone does not show that the write succeeded.
        try (FileOutputStream fileOutputStream = new FileOutputStream(makeWritable(file))) {
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return file;
        }
    }

    public static InputStream openAsset(String str) {
        try {
            return App.get().getAssets().open(str.replace("assets://", ""));
        } catch (Exception e) {
            return null;
        }
    }

    public static File resolveFile(String path) {
        File file = new File(path.replace("file:/", ""));
        File externalFile = new File(path.replace("file:/", Environment.getExternalStorageDirectory().getAbsolutePath()));
        return externalFile.exists() ? externalFile : file.exists() ? file : new File(path);
    }

    public static File makeWritable(File file) {
        try {
            if (!file.canWrite()) {
                // Owner permissions are widened before and after creation; any failure is only
                // logged, and the file is still returned.
                file.setWritable(true);
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            file.setReadable(true);
            file.setWritable(true);
            file.setExecutable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    public static List<File> listFiles(File file) {
        File[] files = file.listFiles();
        // listFiles returns null for non-directories or IO errors, which becomes an empty list.
        return files == null ? Collections.emptyList() : Arrays.asList(files);
    }

    public static void copyStream(InputStream inputStream, File file) {
        // Both streams are closed by try-with-resources; errors are swallowed, leaving whatever
        // was written so far.
        try (inputStream; FileOutputStream fileOutputStream = new FileOutputStream(makeWritable(file))) {
            byte[] buffer = new byte[8192];
            while (true) {
                int read = inputStream.read(buffer);
                if (read == -1) {
                    return;
                }
                fileOutputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
        }
    }

    public static void deleteRecursively(File file) {
        if (file == null) {
            return;
        }
        if (file.isDirectory()) {
            // Children are removed first so the directory is empty when its own delete runs.
            for (File child : listFiles(file)) {
                deleteRecursively(child);
            }
        }
        if (file.delete()) {
            // Only successful deletions are logged; failures pass silently.
            Log.d("FileUtil", "Deleted:" + file.getAbsolutePath());
        }
    }

    public static final void closeSuppressed(Closeable closeable, Throwable cause) {
        try {
            if (closeable != null) {
                // With no pending cause, a close failure propagates; with a cause, it is attached
                // to that cause as suppressed so the original exception stays primary.
                if (cause == null) {
                    closeable.close();
                } else {
                    try {
                        closeable.close();
                    } catch (Throwable closeException) {
                        cause.addSuppressed(closeException);
                    }
                }
            }
        } catch (Throwable e) {
            // Rethrows the same throwable unchecked, so checked close exceptions escape without
            // being wrapped.
            throw rethrow(e);
        }
    }

    public static void playAnimatorsTogether(AnimatorSet animatorSet, List<Animator> list) {
        long duration = 0;
        for (int i = 0; i < list.size(); i++) {
            Animator animator = list.get(i);
            // The longest delay plus duration sets the span; animators (100ms delay, 200ms) and
            // (0, 250ms) give 300ms.
            duration = Math.max(duration, animator.getStartDelay() + animator.getDuration());
        }
        ValueAnimator placeholder = ValueAnimator.ofInt(0, 0);
        placeholder.setDuration(duration);
        // A no-op animator lasting that span is placed first, so the list must be mutable and the
        // set runs at least that long.
        list.add(0, placeholder);
        animatorSet.playTogether(list);
    }

    @Override // ResourceEncoder
    public boolean encode(Object data, File file, Options options) {
        // The resource must wrap an AnimatedDrawable, or the cast throws.
        AnimatedDrawable drawable = (AnimatedDrawable) ((Resource) data).get();
        try {
            BufferUtil.toFile(drawable.state.loader.decoder.getData().asReadOnlyBuffer(), file);
            // True only after the source data is written; an IOException is logged at warn level
            // when that is enabled and returns false.
            return true;
        } catch (IOException e) {
            if (Log.isLoggable("GifEncoder", Log.WARN)) {
                Log.w("GifEncoder", "Failed to encode GIF drawable data", e);
            }
            return false;
        }
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so any throwable, checked or not, is thrown as is;
        // the RuntimeException return type lets callers write throw rethrow(e).
        throw (T) thrown;
    }
}
