package com.elvetor.maggi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Looper;

import androidx.core.app.JobIntentService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayDeque;
import java.util.Map;

/**
 * The Android system's part, which Robolectric leaves to the test: it runs the work that the app
 * hands to JobScheduler (JobIntentService) and the services it starts (IntentService), lets the
 * main thread run what is due, and starts the activities that the app asks for.
 */
public final class Host {
    private static final ArrayDeque<Object[]> jobs = new ArrayDeque<>();

    /** JobScheduler that keeps the enqueued work, so the host can run it. */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class RecordingJobScheduler extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        @Override
        @Implementation
        public int enqueue(JobInfo job, JobWorkItem work) {
            synchronized (jobs) {
                jobs.add(new Object[] {job, work});
            }
            return super.enqueue(job, work);
        }
    }

    /** Forgets what an earlier test left in static caches. */
    public static void reset() throws Exception {
        synchronized (jobs) {
            jobs.clear();
        }
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
    }

    /** Runs due main-thread work, queued jobs and started services until all is quiet. */
    public static void settle() {
        int quiet = 0;
        while (quiet < 5) {
            boolean busy = runOneBackgroundStep() || httpInFlight();
            shadowOf(Looper.getMainLooper()).idle();
            if (busy) {
                quiet = 0;
            } else {
                quiet++;
                try {
                    Thread.sleep(30);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
                if (!shadowOf(Looper.getMainLooper()).isIdle()) quiet = 0;
            }
        }
    }

    /** OkHttp and Picasso name a thread after the call or picture it fetches, while they do. */
    private static boolean httpInFlight() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            String name = t.getName();
            if (name.startsWith("OkHttp http")) return true;
            if (name.startsWith("Picasso-") && !name.matches("Picasso-(Idle|Dispatcher|Stats|refQueue)")) return true;
        }
        return false;
    }

    /** Runs the queued jobs, and nothing that they leave for the main thread. */
    public static void runJobs() {
        while (!jobs.isEmpty()) {
            runOneBackgroundStep();
        }
    }

    private static boolean runOneBackgroundStep() {
        Object[] job;
        synchronized (jobs) {
            job = jobs.poll();
        }
        if (job != null) {
            JobWorkItem work = (JobWorkItem) job[1];
            run(((JobInfo) job[0]).getService().getClassName(), "onHandleWork", work.getIntent());
            return true;
        }
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        if (started != null && started.getComponent() != null) {
            run(started.getComponent().getClassName(), "onHandleIntent", started);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static void run(String className, String method, Intent intent) {
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(className);
            Service service = Robolectric.buildService(cls, intent).create().get();
            Class<?> base = service instanceof JobIntentService ? JobIntentService.class : IntentService.class;
            Method m = base.getDeclaredMethod(method, Intent.class);
            m.setAccessible(true);
            m.invoke(service, intent);
            service.onDestroy();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("running " + className, e);
        }
    }

    /** Starts the next activity the app asked for, as the system does; null when there is none. */
    @SuppressWarnings("unchecked")
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null && from != null) next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) return null;
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, next).setup();
            settle();
            return c.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
