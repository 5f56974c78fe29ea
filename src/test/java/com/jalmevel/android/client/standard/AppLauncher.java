package com.jalmevel.android.client.standard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;

import facebook.FacebookSignIn;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The host's part of starting the app, run by the README's start command: starts the backend stand-in
 * on the port the shipped settings point at, lets Robolectric create the manifest's Application,
 * launches the manifest's launcher activity, follows the activities the app starts (taking the first
 * server that a first run offers), and prints what each screen shows (saving a screenshot of each
 * under target/screens/). No app logic is here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    /**
     * Caps how many activities launch follows, so an app that keeps starting activities still ends
     * the loop: with 4, at most four screens are built and handed on even if a fifth intent is
     * pending.
     */
    private static final int MAX_SCREENS = 4;

    @Test
    public void start() throws Exception {
        AutoCloseable server = startBackend();
        try {
            launch(activity -> {
                System.out.println(describe(activity));
                System.out.println("screenshot: " + screenshot(activity));
            });
        } finally {
            server.close();
        }
    }

    /** Starts stubs/server/BackendStub (one package-less source file, so it is reached by name). */
    static AutoCloseable startBackend() throws Exception {
        // Reflection is needed because a class in the default package can't be imported from a
        // named package. start(int) is invoked statically (null receiver), and the number passed
        // must stay equal to the one given to FacebookSignIn.pointSdkAt in launch.
        return (AutoCloseable) Class.forName("BackendStub").getMethod("start", int.class).invoke(null, 18765);
    }

    /** A field of one of the backend stand-in's objects (the server, its store, a customer...), read by name. */
    static Object field(Object owner, String name) throws ReflectiveOperationException {
        // getDeclaredField sees only fields declared on the owner's own class, so a field
        // inherited from a superclass throws NoSuchFieldException; setAccessible lets private
        // fields be read.
        java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Launches the launcher activity of the manifest and each activity the app starts after it, and
     * hands each one on once the app has settled on it. Where a screen then offers the server list
     * (a first run), the server it shows is taken with the screen's own button, as a user would: the
     * first one, unless the handler picked another in the list; the intro's list dialog, its first entry.
     */
    static List<Activity> launch(Consumer<Activity> onScreen) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The Facebook SDK reaches Facebook's side at the backend stand-in, not at Facebook.
        FacebookSignIn.pointSdkAt(18765);
        // Providers are created before services are bound and before the first activity, so
        // everything they set up exists when app components first run.
        createProviders(app);
        bindServices(app);
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // Takes the first launcher match; a manifest with no launcher activity makes get(0) throw.
        ResolveInfo launcher = app.getPackageManager().queryIntentActivities(intent, 0).get(0);
        // The explicit component set here is what the loop reads back through getComponent to
        // choose the class to build.
        intent.setClassName(app, launcher.activityInfo.name);
        List<Activity> screens = new ArrayList<>();
        // Ends when the app starts no further activity with a component, or once MAX_SCREENS
        // screens are built.
        while (intent != null && screens.size() < MAX_SCREENS) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through create, start, resume and visible, so its view
            // hierarchy exists for the findViewById calls below.
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            screens.add(activity);
            // Settled before onScreen so the handler sees the data the background requests brought
            // back, not a loading state.
            settle();
            onScreen.accept(activity);
            View chooseServer = activity.findViewById(R.id.refreshButton);
            // isShown also needs every ancestor to be visible, so a button inside a hidden layout
            // is not clicked.
            if (chooseServer != null && chooseServer.isShown()) {
                chooseServer.performClick();
                settle();
            }
            // The latest dialog may be left over from an earlier screen; isShowing filters out
            // dismissed ones, and only list-style AlertDialogs qualify.
            Dialog choice = ShadowDialog.getLatestDialog();
            if (choice instanceof AlertDialog && choice.isShowing() && ((AlertDialog) choice).getListView() != null) {
                ListView servers = ((AlertDialog) choice).getListView();
                // Clicks position 0 with id 0, taking the row view from the adapter so the list
                // need not have laid out its children.
                servers.performItemClick(servers.getAdapter().getView(0, null, servers), 0, 0);
                settle();
            }
            // Each call consumes one recorded startActivity intent, so intents started while this
            // screen was handled are taken oldest first.
            intent = shadowOf(app).getNextStartedActivity();
            // Intents without an explicit component are skipped, since the loop can only build an
            // activity from a class name.
            while (intent != null && intent.getComponent() == null) {
                intent = shadowOf(app).getNextStartedActivity();
            }
        }
        return screens;
    }

    /**
     * Does the system's part at process start, which Robolectric leaves until a first query: each of
     * the manifest's content providers (the libraries' init providers among them) is created from its
     * manifest entry, highest initOrder first.
     */
    static void createProviders(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
        List<ProviderInfo> providers = new ArrayList<>(Arrays.asList(info.providers));
        // The comparator puts b before a, so larger initOrder comes first: orders 5, 0, 10 are
        // created as 10, 5, 0, and equal orders keep manifest order because List.sort is stable.
        providers.sort((a, b) -> Integer.compare(b.initOrder, a.initOrder));
        for (ProviderInfo provider : providers) {
            Class<? extends ContentProvider> type = Class.forName(provider.name).asSubclass(ContentProvider.class);
            // Passing the ProviderInfo gives the provider its manifest entry, authority included.
            Robolectric.buildContentProvider(type).create(provider);
        }
    }

    /**
     * Does the system's part of bindService, which Robolectric leaves out: each of the app's bound
     * services (one whose onBind gives a binder) is created, and its binder is what a bind hands back.
     */
    static void bindServices(Application app) throws Exception {
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
        for (ServiceInfo service : info.services) {
            Class<?> type = Class.forName(service.name);
            // Skips classes that aren't services and job services; job services are run on demand
            // through runJob instead.
            if (!Service.class.isAssignableFrom(type) || android.app.job.JobService.class.isAssignableFrom(type)) {
                continue;
            }
            ComponentName name = new ComponentName(app, service.name);
            try {
                Intent bind = new Intent().setComponent(name);
                // The binder is asked for with the same component intent that is registered below.
                IBinder binder = Robolectric.buildService(type.asSubclass(Service.class)).create().get().onBind(bind);
                if (binder != null) {
                    // Registers the binder for this component, so the app's bindService to it gets
                    // this binder back; a service whose onBind gives null stays unregistered.
                    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, name, binder);
                }
            } catch (RuntimeException e) {
                // A service that can't start without the device (messaging, for one) is left unbound.
            }
        }
    }

    /**
     * Does the system's part when a job the app scheduled with JobScheduler is due: the job's service
     * is created and started, and its answer (whether work goes on) is returned. No parameters are
     * handed over: the app's job services read none.
     */
    static boolean runJob(Application app, Class<? extends android.app.job.JobService> service) {
        // Only jobs the app has scheduled can run: the pending jobs are searched by service class
        // name, and a service with none throws below.
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            if (job.getService().getClassName().equals(service.getName())) {
                // A new service instance is built for every call and onStartJob gets null
                // parameters; the first matching job returns, so several jobs with the same
                // service run it once.
                return Robolectric.buildService(service).create().get().onStartJob(null);
            }
        }
        throw new IllegalStateException(service.getName() + " is not scheduled");
    }

    /**
     * Does the drawing's part when a view's animation ends, which Robolectric, drawing no frames,
     * leaves out: the view is told that its animation ended (pull-to-refresh's spinner, for one).
     */
    static void endAnimation(View view) throws ReflectiveOperationException {
        // onAnimationEnd is looked up on View itself, yet invoke dispatches virtually, so a
        // subclass's override is what runs.
        java.lang.reflect.Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(view);
    }

    /** Runs the main looper, with its clock, while the app's background requests come back. */
    static void settle() throws InterruptedException {
        // Stops after 20 rounds in a row with an idle looper, or after 600 rounds in all. Each
        // round advances the looper clock 100 ms and sleeps 25 ms of real time so background
        // threads can post their results: at best 20 × 25 ms = 0.5 s, at worst 600 × 25 ms = 15 s
        // real and 60 s of looper time.
        for (int quiet = 0, i = 0; quiet < 20 && i < 600; i++) {
            // Busy is read before idling, so work found now resets the quiet count even though
            // idleFor then runs it.
            boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            quiet = busy ? 0 : quiet + 1;
            Thread.sleep(25);
        }
    }

    /** The screen's title, texts and list rows, as a person would read them. */
    static String describe(Activity activity) {
        StringBuilder out = new StringBuilder("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle() + "\n");
        collect(activity.getWindow().getDecorView(), out, "  ");
        return out.toString();
    }

    private static void collect(View view, StringBuilder out, String indent) {
        // Invisible and gone views are skipped with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A RecyclerView is reported by its row count, and its row views, still visited as
        // children of a ViewGroup, are indented one level deeper.
        if (view instanceof RecyclerView) {
            RecyclerView.Adapter<?> adapter = ((RecyclerView) view).getAdapter();
            out.append(indent).append("[list, ").append(adapter == null ? 0 : adapter.getItemCount()).append(" rows]\n");
            indent += "  ";
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out, indent);
            }
        }
    }

    /** Draws the screen into target/screens/; null where Robolectric can't draw. */
    static File screenshot(Activity activity) {
        try {
            View root = activity.getWindow().getDecorView().getRootView();
            // An unmeasured view has width or height 0, which createBitmap rejects, so each side
            // is at least 1.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Named by activity class, so a later screen of the same class overwrites the earlier
            // screenshot.
            File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
            file.getParentFile().mkdirs();
            try (OutputStream stream = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            }
            return file;
        } catch (Exception | LinkageError e) {
            return null;
        }
    }
}
