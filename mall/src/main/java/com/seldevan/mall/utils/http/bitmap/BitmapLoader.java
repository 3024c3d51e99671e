/*
 * Loads images into ImageView widgets off the main thread, keeping decoded bitmaps in a
 * soft-referenced memory map and on disk under the path from FileCache. On the handler thread,
 * loadPhoto records which key each view wants and shows the default resource, then a posted
 * MESSAGE_REQUEST_LOADING moves keys in the NEEDED state into readyLoadList and wakes the three
 * HttpThread workers. Each worker takes one key, reads the file cache or downloads the small URL
 * then the big one, stores the result with cacheBitmap and posts MESSAGE_PHOTOS_LOADED. The
 * handler thread then retries every pending view from the memory map and asks for another round
 * while views remain unfilled. pause, resume and stop gate this cycle through mPaused and the
 * workers' bRun flags.
 */
package com.seldevan.mall.utils.http.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.seldevan.crash.CrashReporter;
import com.seldevan.mall.utils.FileUtils;
import com.seldevan.mall.utils.ImageUtils;
import com.seldevan.mall.utils.MyLog;
import com.seldevan.mall.utils.http.HttpClientUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class BitmapLoader implements Handler.Callback {
    /**
     * Created without a Looper argument, so it posts to the Looper of the thread that runs the
     * constructor, which must have one; handleMessage, processLoadedImages and addReadyLoadList
     * run on that thread.
     */
    final Handler mMainThreadHandler;
    /**
     * Monitor the workers wait on; addReadyLoadList and stopThread call notifyAll on it.
     */
    Object mThreadlock;
    /**
     * Guards the take-first-and-remove step so two workers never take the same queued key.
     */
    Object mReadyLoadListLock;
    Object mExeLoadListLock;
    private final int mDefaultResourceId;
    private static final String LOADER_THREAD_NAME = "BitmapLoader";
    private static final int CONNECT_TIME_OUT = 10000;
    private static final int READ_TIME_OUT = 20000;
    private static final int LOAD_THREAD_SIZE = 3;
    private static final int MESSAGE_REQUEST_LOADING = 1;
    private static final int MESSAGE_PHOTOS_LOADED = 2;
    private boolean mPaused;
    /**
     * Set while a MESSAGE_REQUEST_LOADING is queued, so repeated requestLoading calls post only
     * one message until handleMessage clears it.
     */
    private boolean mLoadingRequested;
    private FileCache mFileCache;
    private Context mContext;
    /**
     * Load state per key; keys are urlToHashCode strings of the small URL.
     */
    private final ConcurrentHashMap<String, BitmapHolder> mBitmapCache;
    /**
     * Each view maps to the key it last asked for, so a view reused for a new URL drops its old
     * request and processLoadedImages fills it only from the newer key.
     */
    private final ConcurrentHashMap<ImageView, String> mPendingRequests;
    /**
     * Holds the bean from the first loadPhoto for each key; getBitmap reads both URLs from it.
     */
    private final ConcurrentHashMap<String, DownloadBean> mUrlCache;
    private String mFilePath;
    private ArrayList<HttpThread> httpThreadList;
    /**
     * Keys waiting for a worker; addReadyLoadList appends and workers take from the front.
     */
    Vector<String> readyLoadList;
    Vector<String> execLoadList;

    public BitmapLoader(Context context, int defaultResource, String FolderUrl) {
        mBitmapCache = new ConcurrentHashMap<String, BitmapHolder>();
        mPendingRequests = new ConcurrentHashMap<ImageView, String>();
        mUrlCache = new ConcurrentHashMap<String, DownloadBean>();
        mMainThreadHandler = new Handler(this);
        mThreadlock = new Object();
        mReadyLoadListLock = new Object();
        mExeLoadListLock = new Object();
        httpThreadList = null;
        readyLoadList = new Vector<String>();
        execLoadList = new Vector<String>();
        mDefaultResourceId = defaultResource;
        mContext = context;
        mFileCache = new FileCache(context, FolderUrl);
        mFilePath = mFileCache.getFileSavePath();
        MyLog.debug(this.getClass(), "cache path " + mFilePath);
        // initThead must run before startThread, which starts whatever threads the list holds.
        initThead();
        startThread();
    }

    /**
     * Called from worker threads. While paused the result is not cached, and the key's holder is
     * set back to NEEDED so it is queued again after resume.
     */
    final void cacheBitmap(String key, Bitmap bitmap) {
        if (!mPaused) {
            BitmapHolder holder = new BitmapHolder();
            // 2 is LOADED; it becomes 3 (ERROR) below when no bitmap was obtained.
            holder.state = 2;
            if (bitmap != null) {
                try {
                    holder.bitmapRef = new SoftReference<Bitmap>(bitmap);
                } catch (OutOfMemoryError e) {
                }
            } else {
                holder.state = 3;
                MyLog.error(this.getClass(), "bitmap is null,error!");
            }
            this.mBitmapCache.put(key, holder);
        } else {
            BitmapHolder holder = this.mBitmapCache.get(key);
            if (holder != null) {
                holder.state = BitmapHolder.NEEDED;
            }
        }
    }

    /**
     * True only for an existing, non-empty regular file; a null file gives false.
     */
    public static boolean isExists(File file) {
        return file != null && file.exists() && !file.isDirectory() && file.length() != 0L;
    }

    /**
     * Returns true when the view needs no more work: the bitmap was shown, or the key ended in
     * ERROR. Otherwise the view shows the default resource and the holder is left NEEDED so the
     * next addReadyLoadList queues it.
     */
    private boolean loadCachedPhoto(ImageView view, String key) {
        BitmapHolder holder = mBitmapCache.get(key);
        if (holder == null) {
            holder = new BitmapHolder();
            mBitmapCache.put(key, holder);
        } else {
            if (holder.state == BitmapHolder.LOADED) {
                // A LOADED holder with no reference is dropped, so a later loadPhoto for this key
                // starts from a new holder.
                if (holder.bitmapRef == null) {
                    MyLog.info(getClass(), "loadCachedPhoto loaded bitmapRef is null");
                    view.setImageResource(mDefaultResourceId);
                    mBitmapCache.remove(key);
                    return false;
                } else {
                    Bitmap bitmap = holder.bitmapRef.get();
                    if (bitmap != null) {
                        view.setImageBitmap(bitmap);
                        return true;
                    }

                    // The garbage collector cleared the soft reference; falling through resets the
                    // holder to NEEDED so the bitmap is fetched again.
                    holder.bitmapRef=null;
                }
            } else if (holder.state == BitmapHolder.ERROR && holder.bitmapRef == null) {
                MyLog.info(getClass(), "loadCachedPhoto error bitmapRef is null");
                view.setImageResource(mDefaultResourceId);
                // Returning true takes the view out of mPendingRequests with the default image,
                // and removing the key lets a later loadPhoto retry the download.
                mBitmapCache.remove(key);
                return true;
            }

        }

        // Whatever state brought the holder here, a LOADING one included, it becomes NEEDED.
        view.setImageResource(mDefaultResourceId);
        holder.state = BitmapHolder.NEEDED;
        return false;
    }

    /**
     * Runs on the handler thread after a worker finishes; it retries every pending view, drops
     * those loadCachedPhoto reports done, and asks for another round while any remain.
     */
    private void processLoadedImages() {
        MyLog.info(getClass(), "processLoadedImages mPendingRequests size = " + mPendingRequests.size());
        Iterator<ImageView> iterator = mPendingRequests.keySet().iterator();
        while (iterator.hasNext()) {
            ImageView imageView = iterator.next();
            String hashurl = mPendingRequests.get(imageView);
            boolean loaded = loadCachedPhoto(imageView, hashurl);
            if (loaded) {
                iterator.remove();
            }
        }
        if (!mPendingRequests.isEmpty())
            requestLoading();
    }

    /**
     * Returns null for any status other than 200 or on any exception.
     */
    private Bitmap requestBitmap(String url) {
        Bitmap correctBmp = null;
        MyLog.debug(this.getClass(), "network url = " + url);
        HttpClient httpclient = HttpClientUtils.getHttpClinet();
        HttpGet httpget = null;
        try {
            httpget = new HttpGet(url);

            org.apache.http.HttpResponse httpresponse = httpclient.execute(httpget);
            int responseCode = httpresponse.getStatusLine().getStatusCode();
            if (responseCode == 200) {
                java.io.InputStream in = ImageUtils.ImageInputStream(httpresponse.getEntity());
                correctBmp = BitmapUtils.getCorrectBmp(in);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, null);
            e.printStackTrace();
            // the request is null when the url could not be parsed
            if (httpget != null) {
                httpget.abort();
            }
        } finally {
            // Runs on every path, success included, so the client from getHttpClinet is shut down
            // after this one request.
            HttpClientUtils.shutdownHttpClient(httpclient);
        }
        return correctBmp;
    }

    private void requestLoading() {
        if (!mLoadingRequested) {
            mLoadingRequested = true;
            mMainThreadHandler.sendEmptyMessage(MESSAGE_REQUEST_LOADING);
        }
    }

    /**
     * Only NEEDED holders are queued and moved to LOADING, so a key shared by several views is
     * queued once per round; keys with no holder are skipped.
     */
    public void addReadyLoadList() {
        for (String key : mPendingRequests.values()) {
            BitmapHolder holder = mBitmapCache.get(key);
            if (holder != null) {
                if (holder.state == BitmapHolder.NEEDED) {
                    holder.state = BitmapHolder.LOADING;
                    if (!readyLoadList.contains(key)) {
                        MyLog.info(this.getClass(), "addReadyLoadList mThreadlock.notifyAll");
                        readyLoadList.add(key);
                        // Notifying under mThreadlock after the add lets a worker that found the
                        // list empty and waited wake and see the key.
                        synchronized (mThreadlock) {
                            mThreadlock.notifyAll();
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties the memory maps and pending views; files under mFilePath are not touched here.
     */
    public void clear() {
        mPendingRequests.clear();
        mBitmapCache.clear();
        mUrlCache.clear();
    }

    /**
     * Opening does not connect; the caller connects, with a 10 second connect and 20 second read
     * timeout.
     */
    public HttpURLConnection createURLConnection(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(CONNECT_TIME_OUT);
        conn.setReadTimeout(READ_TIME_OUT);
        return conn;
    }

    /**
     * Runs on a worker thread. It tries the file named by the key under mFilePath first; only on a
     * miss does it download the small URL, then the big URL if the small one gave nothing, and
     * saves any result under the same key so the next lookup hits the file.
     */
    public Bitmap getBitmap(String hashCodeUrl) {
        Bitmap bitmap = null;
        if (hashCodeUrl == null || hashCodeUrl.equals("")) {
            return null;
        }

        try {
            bitmap = FileUtils.getFile(hashCodeUrl, mFilePath);
            if (bitmap != null) {
                MyLog.info(this.getClass(), "cache hashCodeUrl = " + hashCodeUrl);
            } else {
                DownloadBean bean = mUrlCache.get(hashCodeUrl);
                // If no bean was recorded for the key, as after clear, this dereference throws,
                // the catch reports it and null is returned, which cacheBitmap records as ERROR
                // unless paused.
                if (bean.smallBitmapUrl != null) {
                    bitmap = requestBitmap(bean.smallBitmapUrl);
                }
                if (bitmap == null && bean.bigBitmapUrl != null) {
                    bitmap = requestBitmap(bean.bigBitmapUrl);
                }
                if (bitmap != null) {
                    FileUtils.saveFile(bitmap, hashCodeUrl, mFilePath);
                }
            }
        } catch (Exception e) {
            CrashReporter.getInstance().report(e, null);
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // 多线程消息发送
        boolean flag = true;
        // Returning false for other codes lets the Handler fall back to its own handleMessage.
        switch (msg.what) {
            case MESSAGE_PHOTOS_LOADED:
                // While paused, finished downloads are not applied; resume requests a new round
                // instead.
                if (!mPaused) {
                    processLoadedImages();
                }
                break;

            case MESSAGE_REQUEST_LOADING:
                // Cleared before the work so a requestLoading made during this round posts a fresh
                // message.
                mLoadingRequested = false;
                if (!mPaused) {
                    MyLog.info(this.getClass(), "handleMessage addReadyLoadList");
                    addReadyLoadList();
                }
                break;
            default:
                flag = false;
        }
        return flag;
    }

    /**
     * Builds new, unstarted workers; a Thread can be started only once, so a restart after
     * stopThread needs initThead before startThread.
     */
    public void initThead() {
        httpThreadList = new ArrayList<HttpThread>(LOAD_THREAD_SIZE);
        for (int i = 0; i < LOAD_THREAD_SIZE; i++) {
            httpThreadList.add(new HttpThread(this));
        }
    }

    /**
     * Keys come from the small URL only, so beans with the same small URL share one cache entry
     * and the first bean's big URL is the one used.
     */
    public void loadPhoto(ImageView imageView, DownloadBean downloadBean) {
        // Without a small URL nothing is loaded, and any earlier request for this view is
        // cancelled.
        if (downloadBean.smallBitmapUrl == null) {
            imageView.setImageResource(mDefaultResourceId);
            mPendingRequests.remove(imageView);
            return;
        }

        String hashcodeUrl = urlToHashCode(downloadBean.smallBitmapUrl);
        DownloadBean cachdowBean = mUrlCache.get(hashcodeUrl);
        if (cachdowBean == null) {
            mUrlCache.put(hashcodeUrl, downloadBean);
        }
        boolean loaded = loadCachedPhoto(imageView, hashcodeUrl);
        if (loaded) {
            mPendingRequests.remove(imageView);
        } else {
            mPendingRequests.put(imageView, hashcodeUrl);
            if (!mPaused)
                requestLoading();
        }
    }

    /**
     * Stops new rounds and result caching; workers still download keys already queued.
     */
    public void pause() {
        mPaused = true;
    }

    public void resume() {
        mPaused = false;
        if (!mPendingRequests.isEmpty())
            requestLoading();
    }

    public void startThread() {
        for (int i = 0; i < httpThreadList.size(); i++) {
            httpThreadList.get(i).start();
        }
    }

    public void stop() {
        // pause comes first so a worker finishing during shutdown stores no new holder; clear then
        // empties the maps.
        pause();
        stopThread();
        clear();
    }

    /**
     * Waiting workers wake on notifyAll, see bRun false and exit; a worker mid-download finishes
     * that key, then finds the cleared list empty and leaves.
     */
    public void stopThread() {
        for (int i = 0; i < httpThreadList.size(); i++) {
            httpThreadList.get(i).bRun = false;
        }
        readyLoadList.clear();
        execLoadList.clear();
        synchronized (mThreadlock) {
            mThreadlock.notifyAll();
        }
    }

    public String urlToHashCode(String url) {
        // Uses String.hashCode, so the key is a decimal int that may be negative; for example "a"
        // gives "97". Different URLs with equal hash codes share one key.
        return url != null ? Integer.toString(url.hashCode()) : null;
    }

    /**
     * A new holder starts as NEEDED because an int field defaults to 0; cacheBitmap writes the
     * literals 2 and 3, matching LOADED and ERROR.
     */
    static class BitmapHolder {
        private static final int NEEDED = 0;
        private static final int LOADING = 1;
        private static final int LOADED = 2;
        private static final int ERROR = 3;
        int state;
        SoftReference<Bitmap> bitmapRef;
    }

    static class HttpThread extends Thread {
        /**
         * Cleared by stopThread from another thread; the loop checks it after waking and before
         * each key.
         */
        boolean bRun = true;
        final BitmapLoader loader;

        HttpThread(BitmapLoader loader) {
            super();
            this.loader = loader;
        }

        @Override
        public void run() {
            while (bRun) {
                // Workers sleep until addReadyLoadList or stopThread calls notifyAll; the list is
                // checked under the lock first, so keys queued before the wait are not missed.
                synchronized (loader.mThreadlock) {
                    try {
                        if (bRun && loader.readyLoadList.isEmpty()) {
                            MyLog.info(this.getClass(), "HttpThread wait");
                            loader.mThreadlock.wait();
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is reported and the loop continues; only bRun ends the
                        // thread.
                        e.printStackTrace();
                        CrashReporter.getInstance().report(e, null);
                    }
                }
                if (!bRun) {
                    break;
                }
                MyLog.info(this.getClass(), "HttpThread run");
                while (loader.readyLoadList.size() > 0) {
                    if (!bRun) return;
                    MyLog.info(this.getClass(), "HttpThread readyLoadList size = " + loader.readyLoadList.size());
                    String hashCodeUrl = null;
                    // Vector makes each call atomic, but checking the size and taking index 0 are
                    // two calls, so they are repeated under the lock and a key another worker took
                    // leaves hashCodeUrl null.
                    synchronized (loader.mReadyLoadListLock) {
                        if (loader.readyLoadList.size() > 0) {
                            hashCodeUrl = loader.readyLoadList.get(0);
                            loader.readyLoadList.remove(hashCodeUrl);
                        }
                    }

                    if (hashCodeUrl != null) {
                        synchronized (loader.mExeLoadListLock) {
                            loader.execLoadList.add(hashCodeUrl);
                        }

                        // The download runs outside every lock, so the three workers fetch in
                        // parallel.
                        Bitmap bitmap = loader.getBitmap(hashCodeUrl);

                        loader.cacheBitmap(hashCodeUrl, bitmap);
                        loader.execLoadList.remove(hashCodeUrl);
                        // Removing an already queued MESSAGE_PHOTOS_LOADED first collapses a burst
                        // of finished keys into one processLoadedImages pass.
                        loader.mMainThreadHandler.removeMessages(MESSAGE_PHOTOS_LOADED);
                        loader.mMainThreadHandler.sendEmptyMessage(MESSAGE_PHOTOS_LOADED);
                    }
                }
            }
        }
    }
}
