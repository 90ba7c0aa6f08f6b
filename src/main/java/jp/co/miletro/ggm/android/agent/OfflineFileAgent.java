/*
 * Keeps an offline copy of the area broadcast HTML in a directory under the app's files dir.
 * downloadHtml fetches a zip when the directory is missing or older than one day, saves it to the
 * cache dir, unzips it into a staging directory there, then moves the staging directory over the
 * final one and records the time in SharedPreferences. extractHtmlFromAsset does the same
 * unzip-and-move from a zip bundled in the assets. The mProcessing flag stops a second download
 * from starting while one is in flight, and the stored time is read back in the constructor so the
 * one-day check holds across restarts.
 */
package jp.co.miletro.ggm.android.agent;

import android.content.Context;
import android.content.res.AssetManager;

import app.network.ByteArrayRequest;
import app.network.RequestQueueHolder;
import app.push.util.PushHelper;

import com.android.volley.VolleyError;
import com.dalvavan.gguide.android.application.GGMApplication;

import com.android.volley.Response;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import jp.co.miletro.ggm.android.enums.DEPRECATED_GgmError;

import org.apache.commons.io.FileUtils;

public class OfflineFileAgent {

    /**
     * onDownloaded receives the final HTML directory path, or null when the server returned an
     * empty body.
     */
    public interface IOfflineFileManagerCallbacks {
        void onDownloaded(String dst);
        void onFailed(DEPRECATED_GgmError error);
    }

    /**
     * Name of the downloaded zip inside CACHE_DIR.
     */
    private static final String ZIP_NAME = "html.zip";
    private static final String CACHE_DIR = GGMApplication.instance.getCacheDir().getAbsolutePath() + "/areabroadcast";
    /**
     * Staging directory for unzipped files, created inside CACHE_DIR before being moved to
     * HTML_DIR.
     */
    private static final String CACHE_HTML_DIR = GGMApplication.instance.getCacheDir().getAbsolutePath() + "/areabroadcast/html";
    /**
     * Final location read by callers, held in mHtmlDir.
     */
    private static final String HTML_DIR = GGMApplication.instance.getFilesDir().getAbsolutePath() + "/areabroadcast";

	private static final String ZIP_URL = "https://contents.example/android/areabroadcast/html.zip";

    /**
     * 1 × 24 × 60 × 60 × 1000 = 86,400,000 ms, that is one day.
     */
    private static final int HTML_CACHETIME_THRESHOLD = 1 * 24 * 60 * 60 * 1000;	// 1日
    private static final OfflineFileAgent INSTANCE = new OfflineFileAgent();
    /**
     * Set when a request is queued, and cleared on every path that ends the request, whether
     * success, empty body or error.
     */
    private boolean mProcessing;
    private File mHtmlDir;
    /**
     * Defaults to 0 when nothing is stored, which makes the elapsed time huge, so shouldDownload
     * returns true.
     */
    private long mLastDownloadTime;


    private OfflineFileAgent() {
        this.mHtmlDir = new File(HTML_DIR);
        // 最終更新日取得
        this.mLastDownloadTime = GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).getLong("area_broadcast_html_last_download_time", 0);
    }

    public static OfflineFileAgent getInstance() {
        return INSTANCE;
    }

    /**
     * zipをダウンロードして、解凍し保存する.
     * @param callback ロード完了時のコールバック
     */
    public void downloadHtml(final IOfflineFileManagerCallbacks callback) {
        // A call made while a download is in flight returns without invoking its callback at all.
        if (this.mProcessing) {
            return;
        }

        // When the copy is present and younger than one day, the existing path is returned at once
        // without a request.
        if(!this.shouldDownload()) {
            if(callback != null) {
                callback.onDownloaded(this.mHtmlDir.getAbsolutePath());
            }
            return;
        }

        this.mProcessing = true;
        Response.Listener<byte[]> listener = new Response.Listener<byte[]>() {
            @Override
            public void onResponse(byte[] bytes) {

                // An empty body is not treated as an error: the existing HTML is removed,
                // onDownloaded gets null, and the download time is left unchanged.
                if(bytes == null || bytes.length == 0) {

                    deleteFile(mHtmlDir); // キャッシュの更新に失敗したときは、それまでのキャッシュが使えないようにする

                    if(callback != null) {
                        callback.onDownloaded(null);
                    }

                    mProcessing = false;

                    return;
                }

                boolean result = true;

                // zip保存
                File zipFile = new File(CACHE_DIR, ZIP_NAME);
                // saveFile creates this directory with a single mkdir if it is missing.
                File zipDir = new File(CACHE_DIR);
                boolean ok = saveFile(zipDir, zipFile, bytes);
                if(!ok) {
                    result = false;
                }

                if(result) {
                    // 展開
                    File htmlDir = new File(CACHE_HTML_DIR);
                    // unzipDownloaded first empties and recreates the staging directory, so files
                    // from an earlier run do not carry over.
                    ok = unzipDownloaded(zipFile, htmlDir);
                    if (ok) {
                        // 保存ディレクトリに移動
                        ok = false;
                        try {
                            // The old directory is removed first because Commons IO moveDirectory
                            // throws when the destination already exists.
                            if (mHtmlDir.exists()) {
                                FileUtils.deleteDirectory(mHtmlDir);
                            }
                            FileUtils.moveDirectory(htmlDir, mHtmlDir);
                            ok = true;
                        } catch (IOException e) {
                        }
                        if (!ok) {
                            deleteFile(mHtmlDir); // キャッシュの更新に失敗したときは、それまでのキャッシュが使えないようにする
                            result = false;
                        }
                    } else {
                        result = false;
                    }
                }

                // Only a full save, unzip and move records a new time, and commit writes it
                // synchronously before the callback runs.
                if(result) {
                    mLastDownloadTime = System.currentTimeMillis();
                    GGMApplication.instance.getSharedPreferences("EPG_APP_UIEJ", Context.MODE_PRIVATE).edit().putLong("area_broadcast_html_last_download_time", mLastDownloadTime).commit();
                    if(callback != null) {
                        callback.onDownloaded(mHtmlDir.getAbsolutePath());
                    }
                } else {
                    if(callback != null) {
                        // Every local failure, whether save, unzip or move, is reported as
                        // UNKNOWN.
                        callback.onFailed(DEPRECATED_GgmError.UNKNOWN);
                    }
                }

                mProcessing = false;
            }
        };

        Response.ErrorListener error = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                // On a network error the existing HTML directory and the download time are left as
                // they were.
                if(callback != null) {
                    DEPRECATED_GgmError ggmError = PushHelper.toGgmError(error);
                    callback.onFailed(ggmError);
                }

                OfflineFileAgent.this.mProcessing = false;
            }

        };
        // The zip is requested as raw bytes through the shared Volley queue.
        ByteArrayRequest request = new ByteArrayRequest(ZIP_URL, listener, error);
        RequestQueueHolder.getInstance(GGMApplication.instance).requestQueue.add(request);
    }

    /**
     * assetからコピー・解凍し保存する
     * areabroadcast.zipのassets直下配置が必須
     *
     * @return 保存成功可否
     */
    public synchronized boolean extractHtmlFromAsset() {
        boolean result = true;

        // 展開
        File htmlDir = new File(CACHE_HTML_DIR);
        boolean ok = unzipAsset("areabroadcast.zip", htmlDir);
        if(ok) {
            // 保存ディレクトリに移動
            ok = false;
            try {
                if (this.mHtmlDir.exists()) {
                    // The existing copy is replaced, as in the download path, because
                    // moveDirectory will not overwrite.
                    FileUtils.deleteDirectory(this.mHtmlDir);
                }
                FileUtils.moveDirectory(htmlDir, this.mHtmlDir);
                ok = true;
            } catch (IOException e) {
            }
            if(!ok) {
                deleteFile(this.mHtmlDir);
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    /**
     * htmlのパスを得る
     */
    public String getHtmlDirPath() {
        // The path is returned whether or not the directory exists yet.
        return mHtmlDir.getAbsolutePath();
    }

    /**
     * htmlの有無
     * @return　存在する場合はtrue
     */
	public boolean hasHtml() {
		boolean result = false;
	    // Only existence is checked, not whether the directory holds any files.
	    if(mHtmlDir.exists()){
	    	result = true;
	    }
	    return result;
	}

    /**
     * Htmlをダウンロードする必要があるか
     * @return ダウンロード必要な場合はtrue
     */
    public boolean shouldDownload() {

        // 一度もダウンロードしていない場合
        if(!mHtmlDir.exists()) {
            // A missing directory forces a download whatever time is stored.
            return true;
        }

        // HTML_CACHETIME_THRESHOLD経過した場合
        long delta = System.currentTimeMillis() - this.mLastDownloadTime;
        // For example, a copy saved 25 hours ago gives a delta of 90,000,000 ms, which is above
        // 86,400,000, so a new download is needed.
        if(delta > HTML_CACHETIME_THRESHOLD) {
            return true;
        }

        return false;
    }

    /**
     * Deletes depth-first and stops at the first failure, returning false; an already missing path
     * counts as deleted.
     */
    private boolean deleteFile(File file){
        if (!file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            File[] fileList = file.listFiles();
            for (File child : fileList) {
                boolean deleted = this.deleteFile(child);
                if (!deleted) {
                    return false;
                }
            }
            boolean deleted = file.delete();
            if (!deleted) {
                return false;
            }
        }else{
            boolean deleted = file.delete();
            if (!deleted) {
                return false;
            }
        }

        return true;
    }

    /**
     * Creates the file if needed and then writes data over any earlier content; returns false on a
     * null argument or any creation or write failure.
     */
    private synchronized boolean saveFile(File dir, File file, byte[] data) {
        if (dir == null || file == null || data == null) {

            return false;
        }

        if (!file.exists()) {
            // ファイルがないなら作成
            if (!dir.exists()) {
                // mkdir creates only the last directory level, so the parent must already exist.
                boolean ok = dir.mkdir();
                if (!ok) {		
                    // ディレクトリ作成に失敗
                    return false;
                }
            }

            if (!dir.canWrite()) {			
                // 書き込み権無し
                return false;
            }

            try {
                file.createNewFile();
            } catch (IOException e) {

                // ファイル作成失敗
                return false;
            }
        }

        FileOutputStream fos = null;
        try {
            // Opening the stream truncates any existing file before the new bytes are written.
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {

            // 存在しない
            return false;
        }
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        try {
            bos.write(data);
            bos.flush();

        } catch (IOException e) {

            // 書き込み失敗
            return false;
        }
        finally{
            try {
                // The buffered stream is closed whether or not the write succeeded, which also
                // closes the underlying file stream.
                bos.close();
            } catch (IOException e) {
            }
        }

        return true;
    }

    /**
     * Reads the named zip from the app's assets; returns false if it cannot be opened.
     */
    private synchronized boolean unzipAsset(String filename, File destDir) {
        AssetManager am = GGMApplication.instance.getResources().getAssets();
        InputStream fis = null;
        try {
            fis = am.open(filename);
        } catch (IOException e) {
            return false;
        }

        ZipInputStream zis = new ZipInputStream(fis);

        // 展開
        boolean result = this.unzipStream(zis, destDir);
        return result;
    }

    /**
     * Recreates destDir empty, then unzips zipFile into it; returns false if any of these steps
     * fails.
     */
    private synchronized boolean unzipDownloaded(final File zipFile, final File destDir) {

        if(destDir.exists()) {
            boolean deleted = this.deleteFile(destDir);
            if (!deleted) {
                // 失敗
                return false;
            }
        }

        boolean ok = destDir.mkdir();
        if (!ok) {
            // ディレクトリ作成に失敗
            return false;
        }

        if (!destDir.canWrite()) {
            // 書き込み権無し
            return false;
        }

        FileInputStream fis;
        try {
            fis = new FileInputStream(zipFile);
        } catch(FileNotFoundException e) {
            return false;
        }
        BufferedInputStream bis = new BufferedInputStream(fis);

        ZipInputStream zis = new ZipInputStream(bis);

        boolean result = this.unzipStream(zis, destDir);
        return result;
    }

    /**
     * Writes every entry under destDir and always closes zis before returning; any IOException
     * gives false.
     */
    private synchronized boolean unzipStream(final ZipInputStream zis, final File destDir) {

        try {
            // zipのディレクトリ指定に不正な表記を含む場合に下位に移動できてしまうため
            // 展開先を起点にしてパストラバーサルなデータを保存できないようルールを設定する
            String canonicalDirPath = destDir.getCanonicalPath();
            if (canonicalDirPath == null) {
                return false;
            }

            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                try {

                    if (entry.isDirectory()) {

                        File df = new File(destDir, entry.getName());

                        String dfPath= df.getCanonicalPath();
                        // Each entry's canonical path must begin with the destination's canonical
                        // path; an entry such as "../x.html" resolves outside it, so extraction
                        // stops with false and files already written stay in place.
                        if (dfPath == null || !dfPath.startsWith(canonicalDirPath)) {

                            return false;
                        }

                        df.mkdir();
                    } else {
                        File f = new File(destDir, entry.getName());

                        String fPath= f.getCanonicalPath();
                        if (fPath == null || !fPath.startsWith(canonicalDirPath)) {

                            return false;
                        }

                        // Parent directories are created here, for zips that hold file entries
                        // without matching directory entries.
                        if (!f.getParentFile().exists()) {
                            boolean ok = f.getParentFile().mkdirs();
                            if (!ok) {
                                return false;
                            }
                        }
                        FileOutputStream fos = new FileOutputStream(f);
                        BufferedOutputStream bos = new BufferedOutputStream(fos);

                        try {
                            int size;
                            // Copies the current entry in 1024-byte chunks until read reports the
                            // end of that entry.
                            byte[] buffer = new byte[1024];

                            while ((size = zis.read(buffer)) > 0) {
                                bos.write(buffer, 0, size);
                            }

                            bos.flush();
                        } finally {
                            bos.close();
                        }
                    }
                } finally {
                    // Closing each entry in finally leaves the stream positioned for the next
                    // getNextEntry, even when the copy fails.
                    zis.closeEntry();
                }
            }
        } catch (IOException e) {
            return false;
        } finally {
            if (zis != null) {
                try {
                    zis.close();
                } catch (IOException e) {
                }
            }
        }

        return true;
    }
}
