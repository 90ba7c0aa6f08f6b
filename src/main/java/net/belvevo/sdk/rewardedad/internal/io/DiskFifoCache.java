/*
 * Stores byte streams as files named by key in one existing directory and evicts them by
 * last-modified time. Reads and writes touch a file's timestamp, so recently used entries survive
 * longest. Each successful new write queues trimToSize on a single background thread shared by
 * every instance. That pass deletes entries untouched for over a day, then keeps the newest files
 * until their running total passes the size limit. Keys are checked against the pattern only on
 * write.
 */
package net.belvevo.sdk.rewardedad.internal.io;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class DiskFifoCache {

    private static final Pattern VALID_KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,120}");
    /**
     * 24 hours in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which fits in an int.
     */
    private static final int LIFE_SPAN = 24 * 60 * 60 * 1000;
    /**
     * Static, so cleanups from all instances run one at a time in submission order.
     */
    private static final ExecutorService sExecutorService = Executors.newSingleThreadExecutor();

    private final File mDirectory;
    private final long mMaxSize;

    private final Callable<Void> mCleanupCallable = new Callable<Void>() {
        @Override
        public Void call() {
            synchronized (DiskFifoCache.this) {
                trimToSize();
                return null;
            }
        }
    };

    /**
     * キャッシュのディレクトリと容量を指定する。
     * ディレクトリがすでに存在することが要求されることに注意。
     *
     * @param directory キャッシュのディレクトリ
     * @param maxSize   最大容量
     */
    public DiskFifoCache(File directory, long maxSize) {

        // Only existence is checked, and the message names just the directory's last path segment.
        if (!directory.exists()) {
            throw new IllegalArgumentException(
                    new StringBuilder("cache directory doesn't exist: ")
                            .append(directory.getName())
                            .toString()
            );
        }

        mDirectory = directory;
        mMaxSize = maxSize;
    }

    @VisibleForTesting
    public static ExecutorService getExecutorService() {
        return sExecutorService;
    }

    private void touch(@NonNull File file) {
        if (!file.exists() || !file.isFile()) {
            return;
        }
        // The new timestamp decides the eviction order in trimToSize.
        file.setLastModified(System.currentTimeMillis());
    }

    /**
     * キャッシュに保存されている全てのデータを削除する。
     */
    public void clearAllCache() {
        File[] allFiles = mDirectory.listFiles();
        for (File file : allFiles) {
            if (!file.delete()) {
                throw new IllegalStateException(
                        new StringBuilder("can't delete cache files: ")
                                .append(file.getName())
                                .toString()
                );
            }
        }
    }

    /**
     * 指定したキーに紐づくキャッシュファイル取得。
     * ファイルの最終更新日時が現在になる。
     *
     * @param key キー
     * @return 対応するファイル
     */
    @Nullable
    public File getWithTouch(String key) {
        File file = new File(mDirectory, key);

        if (!file.exists()) {
            return null;
        }

        // Touching before returning marks the entry as recently used, which moves it behind older
        // files in eviction order.
        touch(file);

        File resultFile;
        try {
            // The canonical form resolves the path; an IOException here yields null, as if the
            // entry were missing.
            resultFile = file.getCanonicalFile();
        } catch (IOException e) {
            return null;
        }
        return resultFile;
    }

    /**
     * 指定したキーとストリームで書き込み。
     * キー制約:
     * <ul>
     * <li>a-z, 0-9, アンダースコア, ハイフンのみ使用可能</li>
     * <li>120文字以下</li>
     * </ul>
     * 書き込みすると経過時間がリセットされる。
     * 書き込み後、古いファイルの整理が非同期で行われる。
     *
     * @param key ファイル名
     * @param is  ファイル内容のストリーム
     */
    public void putWithTouch(String key, InputStream is) throws IOException {
        validateKey(key);

        File file = new File(mDirectory, key);
        // An existing entry is only re-touched: the stream is not read, its content is not
        // replaced, and no cleanup is queued.
        if (file.exists()) {
            touch(file);
            return;
        }

        FileOutputStream os = null;
        boolean completed = false;
        try {
            os = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }
            completed = true;
        } finally {
            IOUtils.closeQuietly(os);
            // On any read or write failure the partial file is removed and the exception still
            // propagates, so no cleanup is submitted.
            if (!completed) {
                file.delete();
            }
        }
        sExecutorService.submit(mCleanupCallable);
    }

    /**
     * 指定したキーとファイルの紐付けを削除する。
     *
     * @param key キー
     */
    public void remove(String key) {
        File file = new File(mDirectory, key);
        if (!file.exists()) {
            return;
        }
        if (!file.delete()) {
            throw new IllegalStateException(
                    new StringBuilder("can't delete cache file: ")
                            .append(file.getName())
                            .toString()
            );
        }
    }

    @VisibleForTesting
    public void trimToSize() {
        List<File> fileList = Arrays.asList(mDirectory.listFiles());
        // Sorts newest first: an older o1 yields 1 and moves later in the list.
        Collections.sort(
                fileList,
                new Comparator<File>() {
                    @Override
                    public int compare(File o1, File o2) {
                        if (o1.lastModified() < o2.lastModified()) {
                            return 1;
                        } else if (o1.lastModified() == o2.lastModified()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                }
        );
        long accumulateSize = 0;
        // Expired files are deleted and not counted toward size. For the rest the running total
        // only grows, so once it passes mMaxSize, that file and every older survivor are deleted.
        // For example, with a limit of 100 and newest-first sizes of 40, 50 and 30, the totals are
        // 40, 90 and 120, and only the 30-byte file goes.
        for (File file : fileList) {
            if (System.currentTimeMillis() - file.lastModified() > LIFE_SPAN) {
                if (!file.delete()) {
                    throw new IllegalStateException("can't delete outdated cache files");
                }
                continue;
            }

            accumulateSize += file.length();
            if (mMaxSize < accumulateSize) {
                if (!file.delete()) {
                    throw new IllegalStateException("can't delete excessive cache files");
                }
            }
        }
    }

    @VisibleForTesting
    public void validateKey(String key) {
        // matches() requires the entire key to fit the pattern, so "ad_1.mp4" is rejected because
        // of its dot.
        if (!VALID_KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("invalid key for DiskFifoCache: " + key);
        }
    }

}
