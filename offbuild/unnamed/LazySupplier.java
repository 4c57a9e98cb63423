/*
 * Lazily supplies one of many values, chosen by an integer selector fixed at construction. Each
 * invoke() call runs that selector's branch, and most branches build a fresh object. The branches
 * cover a bounded random int, Paint presets, reflective lookups on SQLiteDatabase, a locale
 * choice, forwarded static calls, and values read from the LiveDataRepo singleton. Every branch
 * that reads LiveDataRepo.instance logs an error and returns null while that singleton is unset,
 * so callers must accept null. Any selector without its own case, including negative ones, builds
 * the three-source mediator.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteTransactionListener;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CancellationSignal;

import com.unity3d.ads.core.data.datasource.AppForegroundDurationObserver;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

import java.lang.reflect.Method;
import java.util.Locale;

public final class LazySupplier implements Function0 {
    public final int selector;

    public LazySupplier(int selector) {
        this.selector = selector;
    }

    @Override
    public Object invoke() {
        // The value stays null on every failure path, and branches that read the repository or use
        // reflection return it as is when their lookup fails.
        Object result = null;
        switch (this.selector) {
            case 0: {
                // With nextInt's exclusive bound the draw is 0 to 2147418111, so adding 65536
                // gives 65536 up to exactly Integer.MAX_VALUE, and the sum never overflows.
                return AppRuntime.randomSource.generator().nextInt(2147418112) + 65536;
            }
            case 1:
                return Unit.INSTANCE;
            case 2:
                return AppForegroundDurationObserver.a();
            case 3:
                return AppForegroundDurationObserver.b();
            case 4: {
                // The singleton is read once into a local, so the null check and the use see the
                // same instance.
                LiveDataRepo repo = LiveDataRepo.instance;
                if (repo != null) {
                    result = repo.current();
                } else {
                    Logger.error("LiveDataRepoSingleton instance not built yet");
                }
                return result;
            }
            case 5: {
                LiveDataRepo repo = LiveDataRepo.instance;
                if (repo != null) {
                    result = (LiveDataValue) repo.valueHolder.getValue();
                } else {
                    Logger.error("LiveDataRepoSingleton instance not built yet");
                }
                return result;
            }
            case 6: {
                Coroutines primary = DispatcherPool.primary;
                return SharedDispatcher.INSTANCE.limited(1, null);
            }
            case 7: {
                Paint paint = new Paint();
                paint.setStrokeWidth(0.0F);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                return paint;
            }
            case 8: {
                Paint paint = new Paint();
                paint.setStrokeWidth(0.0F);
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                // STROKE with width 0 draws hairlines one pixel wide whatever the canvas scale.
                paint.setAntiAlias(true);
                return paint;
            }
            case 9: {
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(Paint.Cap.BUTT);
                paint.setAntiAlias(true);
                return paint;
            }
            case 10: {
                Paint paint = new Paint();
                paint.setStyle(Paint.Style.STROKE);
                paint.setAntiAlias(true);
                // Alpha 128 out of 255 makes strokes about half opaque, while the color stays at
                // Paint's default.
                paint.setAlpha(128);
                return paint;
            }
            case 11: {
                // Cases 11 and 12 build identical centered-text fill paints, but every call still
                // returns a separate instance.
                Paint paint = new Paint();
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                return paint;
            }
            case 12: {
                Paint paint = new Paint();
                paint.setTextAlign(Paint.Align.CENTER);
                paint.setStyle(Paint.Style.FILL);
                paint.setAntiAlias(true);
                return paint;
            }
            case 13:
                try {
                    // A null parameter-type array selects a no-argument method. Any failure, such
                    // as the method being absent on a platform build, is swallowed and leaves
                    // null.
                    Method threadSession = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", (Class[]) null);
                    threadSession.setAccessible(true);
                    result = threadSession;
                } catch (Throwable ignored) {
                }
                return result;
            case 14:
                try {
                    // The session class is taken from the cached method's return type, and
                    // beginTransaction with this four-argument signature is looked up on it. A
                    // null cached method, a null return type or any exception yields null.
                    Method threadSession = (Method) ReflectionCache.threadSessionMethod.getValue();
                    if (threadSession != null) {
                        Class sessionClass = threadSession.getReturnType();
                        if (sessionClass != null) {
                            Class[] parameterTypes = new Class[]{int.class, SQLiteTransactionListener.class, int.class, CancellationSignal.class};
                            result = sessionClass.getDeclaredMethod("beginTransaction", parameterTypes);
                        }
                    }
                } catch (Throwable ignored) {
                }
                return result;
            case 15:
                return HandleInvocationsFromAdViewer.c();
            case 16:
                return HandleInvocationsFromAdViewer.C();
            case 17:
                return HandleInvocationsFromAdViewer.h();
            case 18:
                return HandleInvocationsFromAdViewer.n();
            case 19:
                return HandleInvocationsFromAdViewer.r();
            case 20:
                return HandleInvocationsFromAdViewer.B();
            case 21:
                return HandleInvocationsFromAdViewer.f();
            case 22:
                return HandleInvocationsFromAdViewer.N();
            case 23:
                // The choice is made on every call, so a change in Build2.useUsLocale() shows up
                // on the next invoke.
                return Build2.useUsLocale() ? Locale.US : Locale.getDefault();
            case 24:
                return Build2.useUsLocale() ? Locale.US : Locale.getDefault();
            case 25: {
                LiveDataRepo repo = LiveDataRepo.instance;
                if (repo != null) {
                    result = repo.source;
                } else {
                    Logger.error("LiveDataRepoSingleton instance not built yet");
                }
                return result;
            }
            case 26:
                return Build2.useUsLocale() ? Locale.US : Locale.getDefault();
            case 27: {
                LiveDataRepo repo = LiveDataRepo.instance;
                if (repo != null) {
                    result = (LiveDataSnapshot) repo.snapshotHolder.getValue();
                } else {
                    Logger.error("LiveDataRepoSingleton instance not built yet");
                }
                return result;
            }
            case 28: {
                LiveDataRepo repo = LiveDataRepo.instance;
                if (repo != null) {
                    result = LiveDataOps.distinct(LiveDataOps.map((LiveDataSnapshot) repo.snapshotHolder.getValue(), new DispatchFunction(2)));
                } else {
                    Logger.error("LiveDataRepoSingleton instance not built yet");
                }
                return result;
            }
            default: {
                // The mediator combines three repository sources. Each source has a ValueSlot that
                // keeps its latest value, so any one change can be merged with the other two.
                MediatorLiveData mediator = new MediatorLiveData();
                ValueSlot firstSlot = new ValueSlot();
                ValueSlot secondSlot = new ValueSlot();
                ValueSlot thirdSlot = new ValueSlot();
                LiveDataRepo repo = LiveDataRepo.instance;
                if (repo != null) {
                    RepoLiveData mainSource = repo.mainSource();
                    // Each Merger receives its own slot first, then the other two slots, the
                    // mediator, and its source index 0, 1 or 2.
                    Merger firstMerger = new Merger(firstSlot, secondSlot, thirdSlot, mediator, 0);
                    mediator.addSource(mainSource, new ObserverAdapter(firstMerger, 3));
                    // The singleton is read again before each source. If a later read finds null,
                    // null is returned and the partly wired mediator is dropped.
                    LiveDataRepo secondRepo = LiveDataRepo.instance;
                    if (secondRepo != null) {
                        LiveData extraSource = secondRepo.extraSource;
                        Merger secondMerger = new Merger(secondSlot, firstSlot, thirdSlot, mediator, 1);
                        mediator.addSource(extraSource, new ObserverAdapter(secondMerger, 3));
                        LiveDataRepo thirdRepo = LiveDataRepo.instance;
                        if (thirdRepo != null) {
                            LiveData statusSource = thirdRepo.statusSource;
                            Merger thirdMerger = new Merger(thirdSlot, firstSlot, secondSlot, mediator, 2);
                            mediator.addSource(statusSource, new ObserverAdapter(thirdMerger, 3));
                            // The result is set only after all three sources are attached.
                            result = mediator;
                        } else {
                            Logger.error("LiveDataRepoSingleton instance not built yet");
                        }
                    } else {
                        Logger.error("LiveDataRepoSingleton instance not built yet");
                    }
                } else {
                    Logger.error("LiveDataRepoSingleton instance not built yet");
                }
                return result;
            }
        }
    }
}
