// The foreign constructors and their methods of this mixed class; the app's native-ad part is in
// src/main/java/unnamed/NativeAdManager.java. Out of the build.
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.android.billingclient.api.DeveloperProvidedBillingListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.UserChoiceBillingListener;
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView;
import com.evlezo.compass2d.R;
import com.evlezo.mobile.MainMobileActivity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Each of the four constructors fills the same untyped fields with different kinds of objects, so
 * a field's meaning depends on which constructor built the instance. createDownloadJob,
 * scheduleDownloads and drainQueue cast the fields as the
 * ValueHolder/ResourceCache/SolarHttpHelper constructor set them, and fail with ClassCastException
 * on instances built any other way.
 */
public final class NativeAdManager implements AdController {
    /**
     * In the download constructor a Handler on a private HandlerThread, used to post delayed
     * retries; a Context or a HashMap in the other constructors.
     */
    public final Object host;
    /**
     * The ValueHolder that createDownloadJob hands to every new DownloadJob.
     */
    public final Object container;
    /**
     * The ResourceCache passed to new jobs and queried for the CacheEntry of each resource that is
     * about to be downloaded.
     */
    public Object source;
    public final Object helper;
    /**
     * Token of the latest delayed retry posted by scheduleDownloads; drainQueue resets it to null.
     */
    public Object pendingTask;
    /**
     * Running DownloadSession objects; scheduleDownloads starts new ones only while fewer than
     * three are listed.
     */
    public final Object tracked;
    /**
     * RetryQueue with a 1000 ms base delay, served only when tracker's queue is empty.
     */
    public Object current;
    /**
     * RetryQueue with a 500 ms base delay, checked first on every pass and the queue whose jobs
     * drainQueue makes room for.
     */
    public Object tracker;
    /**
     * Set by drainQueue when it restarts both queues; cleared by scheduleDownloads once nothing is
     * queued or running.
     */
    public boolean active;


    /**
     * Starts a dedicated HandlerThread whose looper backs host, so retry tasks run off the
     * caller's thread. The two RetryQueues get base delays of 1000 ms (current) and 500 ms
     * (tracker).
     */
    public NativeAdManager(ValueHolder adContainer, ResourceCache adUnitId, SolarHttpHelper helper) {
        HandlerThread newThread = new HandlerThread("AuxiliaryResourceCacheDownloadManager");
        newThread.start();
        host = new Handler(newThread.getLooper());
        container = adContainer;
        source = adUnitId;
        this.helper = helper;
        pendingTask = null;
        active = false;
        tracked = new ArrayList<>();
        current = new RetryQueue(1000L);
        tracker = new RetryQueue(500L);
    }

    /**
     * Returns null when the request's owner has been collected, has no metadata, or has nothing
     * left after filtering. Resources are copied in order, dropping mainResource only for MOVIE
     * content whose mode is not 1: a MOVIE with mode 2 and resources [main, a] yields [a], mode 1
     * keeps both, and non-MOVIE content keeps every resource.
     */
    public DownloadJob createDownloadJob(DownloadRequest request) {
        AdMetadata metadata;
        ResourceOwner owner = (ResourceOwner) ((WeakReference) request.ownerRef).get();
        if (owner != null) metadata = owner.metadata;
        else metadata = null;
        if (metadata != null) {
            ArrayList dest = new ArrayList<>();
            ArrayList src = metadata.resources;
            int srcSize = src.size();
            int srcIdx = 0;
            while (srcIdx < srcSize) {
                Object res = src.get(srcIdx);
                srcIdx++;
                Resource resource = (Resource) res;
                if (resource.equals(metadata.mainResource)) {
                    if (metadata.contentType == ContentType.MOVIE) {
                        if (metadata.mode != 1) continue;
                    }
                }

                dest.add(resource);
            }

            if (!dest.isEmpty()) return new DownloadJob(metadata.id, request, (ResourceCache) source, dest, (ValueHolder) container);
            else return null;
        }

        return null;
    }

    /**
     * Removes the finished session passed in (null on a fresh start), then loops while fewer than
     * three sessions run. Each pass takes the head job of tracker, or of current when tracker is
     * empty, and finds the job's next uncached resource. It then joins a running session for that
     * resource, starts a new session, or pops the job when it has nothing left. With both queues
     * empty and no session running, it clears active and posts one delayed retry for jobs still
     * waiting.
     */
    public void scheduleDownloads(DownloadSession job) {
        if (job != null) ((ArrayList) tracked).remove(job);
        // At most three downloads run at the same time
        nextSlot:
        while (((ArrayList) tracked).size() < 3) {
            RetryQueue queue;
            if (!((ArrayDeque) ((RetryQueue) tracker).queue).isEmpty()) {
                queue = (RetryQueue) tracker;
            } else if (((ArrayDeque) ((RetryQueue) current).queue).isEmpty()) {
                queue = null;
            } else {
                queue = (RetryQueue) current;
            }

            if (queue != null) {
                // peekFirst leaves the job at the head; it is popped only once it yields no
                // resource, so one job can feed several sessions over successive passes.
                DownloadJob job2 = (DownloadJob) ((ArrayDeque) queue.queue).peekFirst();
                Resource next = null;
                // A job whose owner was collected skips the search, leaving next null so the job
                // is popped below.
                if (((WeakReference) job2.request.ownerRef).get() != null) {
                    // Skip resources that are already fully cached
                    while (!job2.pending.isEmpty()) {
                        // pollFirst consumes each candidate either way: cached ones are dropped,
                        // and the first uncached one is recorded in started and chosen.
                        Resource candidate = (Resource) job2.pending.pollFirst();
                        ResourceCache store = job2.store;
                        CacheEntry entry;
                        // The store lock and the entry lock are taken one after the other, never
                        // nested.
                        synchronized (store.lock) {
                            entry = store.entryFor(candidate);
                        }
                        boolean cached;
                        synchronized (entry.lock) {
                            // A deleted entry counts as uncached even when it is marked complete.
                            cached = !entry.deleted && entry.complete;
                        }
                        if (!cached) {
                            job2.started.add(candidate);
                            next = candidate;
                            break;
                        }
                    }
                }

                if (next != null) {
                    ArrayList sessions = (ArrayList) tracked;
                    int sessionCount = sessions.size();
                    int dIdx = 0;
                    while (dIdx < sessionCount) {
                        Object o = sessions.get(dIdx);
                        dIdx++;
                        DownloadSession prevSession = (DownloadSession) o;
                        // Joining an existing session for the same resource avoids a second
                        // download; tracked does not grow, so the loop goes straight to the next
                        // slot check.
                        if (prevSession.resource.equals(next)) {
                            prevSession.jobs.add(job2);
                            continue nextSlot;
                        }
                    }

                    ResourceCache download = (ResourceCache) source;
                    CacheEntry dl;
                    synchronized (download.lock) {
                        dl = download.entryFor(next);
                    }
                    DownloadSession downloadSession = new DownloadSession(next, dl, job2, (SolarHttpHelper) helper, this);
                    CacheError startError;
                    synchronized (downloadSession.lock) {
                        if (downloadSession.client != null) {
                            startError = new CacheError(ErrorCode.AUXILIARY_RESOURCE_CACHE_DOWNLOADER_START_TWICE, null, null);
                        } else {
                            startError = null;
                        }
                    }

                    if (startError != null) {
                        downloadSession.fail(startError);
                    } else {
                        // Size of the already cached part, used as the resume offset
                        OperationResult fileFetch;
                        // Outcomes: a deleted entry or a failed checkFile gives an error; an
                        // existing file gives its length; no file gives 0, so the download starts
                        // at byte 0.
                        sizeCheck: {
                            synchronized (dl.lock) {
                                if (dl.deleted) {
                                    CacheError deletedError = new CacheError(
                                            ErrorCode.LOCAL_CACHE_FILE_GET_DOWNLOADED_FILE_SIZE_BYTE_ALREADY_DELETED, null, null);
                                    fileFetch = new OperationResult(false, deletedError, null);
                                    break sizeCheck;
                                }
                            }
                            FileRef fileRef = dl.file;
                            OperationResult existsCheck = ((StorageCallback) fileRef.store).checkFile((String) fileRef.name);
                            if (!existsCheck.ok) {
                                CacheError checkError = (CacheError) existsCheck.error;
                                fileFetch = new OperationResult(false, checkError, null);
                            } else if ((Boolean) existsCheck.value) {
                                StorageCallback store = (StorageCallback) fileRef.store;
                                String path = (String) fileRef.name;
                                File file = new File((File) store.directory, path);
                                try {
                                    Integer length = (int) file.length();
                                    fileFetch = new OperationResult(true, null, length);
                                } catch (SecurityException e) {
                                    CacheError lengthError = new CacheError(ErrorCode.FIVE_DIRECTORY_FILE_LENGTH_EXCEPTION,
                                            "File path: " + file.getAbsolutePath(), e);
                                    fileFetch = new OperationResult(false, lengthError, null);
                                }
                            } else {
                                Integer length = 0;
                                fileFetch = new OperationResult(true, null, length);
                            }
                        }

                        if (!fileFetch.ok) {
                            downloadSession.fail((CacheError) fileFetch.error);
                        } else {
                            int cachedBytes = (Integer) fileFetch.value;
                            DownloadClient streamOp = new DownloadClient();
                            streamOp.resource = next;
                            streamOp.session = downloadSession;
                            // Each new session gets its own HandlerThread, and the first download
                            // task is posted to its looper with the cached byte count as the start
                            // offset.
                            Thread thread = new HandlerThread("HttpDownloadClient for " + next.name);
                            streamOp.thread = thread;
                            thread.start();
                            streamOp.handler = new Handler(((HandlerThread) streamOp.thread).getLooper());
                            // client and offset are set together under the session lock, the same
                            // lock drainQueue takes before reading client to stop a session.
                            synchronized (downloadSession.lock) {
                                downloadSession.client = streamOp;
                                downloadSession.offset = cachedBytes;
                            }
                            ((Handler) streamOp.handler).post(new IndexedTask(cachedBytes, 3, streamOp));
                        }
                    }

                    ((ArrayList) tracked).add(downloadSession);
                    continue;
                }
                ((ArrayDeque) queue.queue).pollFirst();
                continue;
            }

            // Reached only when both queues are empty. Retries are scheduled only once no session
            // is running; with sessions still running the loop just ends.
            if (((ArrayList) tracked).size() == 0) {
                active = false;
                boolean empty = ((HashSet) ((RetryQueue) tracker).waiting).isEmpty();
                // Retry delay doubles with each attempt, capped at 2^10 times the base delay
                int shift = 10;
                if (!empty) {
                    RetryQueue p3 = (RetryQueue) tracker;
                    long base;
                    if (((HashSet) p3.waiting).isEmpty()) {
                        base = p3.baseDelay;
                    } else {
                        for (DownloadJob waitingJob : (HashSet<DownloadJob>) p3.waiting) {
                            shift = Math.min(shift, waitingJob.retryCount);
                        }
                        base = p3.baseDelay;
                    }
                    // shift is the smallest retryCount among waiting jobs, capped at 10. Example:
                    // tracker's 500 ms base with retry counts 2 and 4 gives 500 << 2 = 2000 ms,
                    // and counts of 10 or more give 500 << 10 = 512000 ms.
                    long delay = base << shift;
                    // The new token replaces any earlier one in pendingTask and is passed along
                    // with the posted task.
                    Object thought = pendingTask = new Object();
                    ((Handler) host).postDelayed(new DelayedTask(this, thought, 18, false), delay);
                    // Returning here means current's waiting jobs get no timer of their own in
                    // this pass; tracker's retry is the only one posted.
                    return;
                }
                // Reached only when tracker has no waiting jobs. Current starts from a 1000 ms
                // base, so a smallest retryCount of 1 gives a 2000 ms delay.
                if (!((HashSet) ((RetryQueue) current).waiting).isEmpty()) {
                    RetryQueue p4 = (RetryQueue) current;
                    long base;
                    if (((HashSet) p4.waiting).isEmpty()) {
                        base = p4.baseDelay;
                    } else {
                        for (DownloadJob waitingJob : (HashSet<DownloadJob>) p4.waiting) {
                            shift = Math.min(shift, waitingJob.retryCount);
                        }
                        base = p4.baseDelay;
                    }
                    long delay = base << shift;
                    Object thought = pendingTask = new Object();
                    ((Handler) host).postDelayed(new DelayedTask(this, thought, 18, false), delay);
                }
            }
            // Both queues are empty at this point, so the pass ends whether or not a retry was
            // posted.
            break;
        }
    }

    /**
     * Clears the retry token, then acts on state. When inactive, it marks the manager active,
     * restarts both RetryQueues and fills slots. When active with jobs in tracker's queue, it asks
     * each running session that serves no priority-2 job to stop. When active with tracker empty,
     * it does nothing more.
     */
    public void drainQueue() {
        pendingTask = null;
        if (active && !((ArrayDeque) ((RetryQueue) tracker).queue).isEmpty()) {
            // Stop sessions that serve no priority-2 job so the urgent queue gets their slots
            ArrayList sessions = (ArrayList) tracked;
            int sessionCount = sessions.size();
            int sessionIdx = 0;
            nextSession:
            while (sessionIdx < sessionCount) {
                Object sessionObj = sessions.get(sessionIdx);
                sessionIdx++;
                DownloadSession session = (DownloadSession) sessionObj;
                ArrayList jobs = session.jobs;
                int jobCount = jobs.size();
                int jobIdx = 0;
                while (jobIdx < jobCount) {
                    Object jobObj = jobs.get(jobIdx);
                    jobIdx++;
                    if (((DownloadJob) jobObj).request.priority == 2) {
                        continue nextSession;
                    }
                }
                Object lock = session.lock;
                DownloadClient parentTrx;
                synchronized (lock) {
                    // stopRequested makes stopping happen once per session. The flag is set in the
                    // same locked block that reads client, so a stop requested twice posts only
                    // one ClientTask.
                    if (session.stopRequested) {
                        continue;
                    }
                    parentTrx = session.client;
                    session.stopRequested = true;
                }
                // A session with no client yet is only flagged. One with a client gets a
                // ClientTask at the front of its handler queue, ahead of messages already waiting
                // there.
                if (parentTrx != null) {
                    Handler handler = (Handler) parentTrx.handler;
                    handler.postAtFrontOfQueue(new ClientTask(parentTrx, 0));
                }
            }
        } else if (!active) {
            active = true;
            ((RetryQueue) current).restart();
            ((RetryQueue) tracker).restart();
            scheduleDownloads(null);
            return;
        }
    }

    /**
     * Fills the fields with four ContextSupplier instances built with selectors 0 to 3, the
     * constructing thread's looper, SeekDefaults.standard and a SpeedControl.
     */
    public NativeAdManager(Context context) {
        ContextSupplier first = new ContextSupplier(context, 0);
        ContextSupplier second = new ContextSupplier(context, 1);
        ContextSupplier third = new ContextSupplier(context, 2);
        ContextSupplier fourth = new ContextSupplier(context, 3);
        this.host = context;
        this.container = first;
        source = second;
        helper = third;
        pendingTask = fourth;
        int sdkInt = PlatformUtil.sdkInt;
        Looper looper = Looper.myLooper();
        // Falls back to the main looper when the constructing thread has no Looper.
        tracked = looper == null ? Looper.getMainLooper() : looper;
        ClockDefaults clock = ClockDefaults.instance;
        current = SeekDefaults.standard;
        // Both bounds pass through millisToMicros before SpeedControl receives them.
        long minInterval = PlatformUtil.millisToMicros(20L);
        long maxInterval = PlatformUtil.millisToMicros(500L);
        tracker = new SpeedControl(minInterval, maxInterval);
    }

    /**
     * Stores the context, the three billing listeners and the options, and creates two
     * PurchaseReceivers bound to this instance, one with true and one with false.
     */
    public NativeAdManager(Context context, PurchasesUpdatedListener purchasesListener,
            UserChoiceBillingListener userChoiceListener, DeveloperProvidedBillingListener developerListener,
            BillingOptions options) {
        int code = BillingConstants.code;
        tracker = BillingDefaults.instance;
        this.host = context;
        this.container = purchasesListener;
        this.source = userChoiceListener;
        this.helper = developerListener;
        this.pendingTask = options;
        tracked = new PurchaseReceiver(this, true);
        current = new PurchaseReceiver(this, false);
    }

    /**
     * Each object field gets a new empty HashMap or HashSet, except tracker, which is a
     * WeakHashMap whose entries go away once their keys are no longer strongly reachable.
     */
    public NativeAdManager() {
        host = new HashMap<>();
        container = new HashMap<>();
        source = new HashMap<>();
        helper = new HashSet<>();
        pendingTask = new HashSet<>();
        tracked = new HashSet<>();
        current = new HashMap<>();
        tracker = new WeakHashMap<>();
    }
}
