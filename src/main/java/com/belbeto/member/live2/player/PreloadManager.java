package com.belbeto.member.live2.player;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Downloads the videos of the pages next to the one on screen into the video cache
 * (ProxyVideoCacheManager), so that getPlayUrl can hand the player a local file. Tasks are keyed
 * by URL and remember their page position; while the pager moves, downloads stop, and when it
 * rests they resume for the pages ahead in the scroll direction.
 */
public class PreloadManager {

    /** Pages ahead of the current one that are preloaded. */
    private static final int PRELOAD_AHEAD = 2;
    /** Larger videos are streamed, not preloaded. */
    private static final long MAX_SIZE = 20L * 1024 * 1024;

    private static PreloadManager instance;

    private final File dir;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<String, Task> tasks = new LinkedHashMap<>();
    private boolean paused;

    private PreloadManager(Context context) {
        dir = ProxyVideoCacheManager.getCacheDir(context);
    }

    public static synchronized PreloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PreloadManager(context);
        }
        return instance;
    }

    public synchronized void addPreloadTask(String url, int position) {
        if (TextUtils.isEmpty(url) || tasks.containsKey(url) || cacheFile(url).exists()) return;
        Task task = new Task(url, position);
        tasks.put(url, task);
        if (!paused) task.start();
    }

    public synchronized void removePreloadTask(String url) {
        Task task = tasks.remove(url);
        if (task != null) task.cancel();
    }

    public synchronized void removeAllPreloadTask() {
        for (Task task : tasks.values()) {
            task.cancel();
        }
        tasks.clear();
    }

    /** The pager is moving: running downloads stop (they start over on resume). */
    public synchronized void pausePreload(int position, boolean isReverseScroll) {
        paused = true;
        for (Task task : tasks.values()) {
            task.cancel();
        }
    }

    /** The pager rests on position: the pages ahead of it (behind it when scrolling back) load. */
    public synchronized void resumePreload(int position, boolean isReverseScroll) {
        paused = false;
        for (Task task : tasks.values()) {
            int distance = isReverseScroll ? position - task.position : task.position - position;
            if (distance > 0 && distance <= PRELOAD_AHEAD) task.start();
        }
    }

    /** The cached file when the video was preloaded, otherwise the URL itself. */
    public String getPlayUrl(String url) {
        if (TextUtils.isEmpty(url)) return url;
        File file = cacheFile(url);
        return file.exists() ? file.getAbsolutePath() : url;
    }

    private File cacheFile(String url) {
        return new File(dir, EncryptUtils.encryptMD5ToString(url));
    }

    private class Task implements Runnable {
        final String url;
        final int position;
        volatile boolean cancelled;
        Future<?> future;

        Task(String url, int position) {
            this.url = url;
            this.position = position;
        }

        void start() {
            cancelled = false;
            if (future != null && !future.isDone()) return;
            future = executor.submit(this);
        }

        void cancel() {
            cancelled = true;
        }

        @Override
        public void run() {
            File target = cacheFile(url);
            File part = new File(dir, target.getName() + ".part");
            HttpURLConnection connection = null;
            try {
                if (target.exists() || (!dir.exists() && !dir.mkdirs())) return;
                connection = (HttpURLConnection) new URL(url).openConnection();
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK
                        || connection.getContentLengthLong() > MAX_SIZE) return;
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                    byte[] buffer = new byte[8192];
                    long total = 0;
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        if (cancelled || (total += n) > MAX_SIZE) return;
                        out.write(buffer, 0, n);
                    }
                }
                part.renameTo(target);
            } catch (Exception ignored) {
                // Not preloaded: the player streams the URL.
            } finally {
                part.delete();
                if (connection != null) connection.disconnect();
            }
        }
    }
}
