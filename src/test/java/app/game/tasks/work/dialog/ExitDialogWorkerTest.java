/*
 * Runs ExitDialogWorker through a test WorkManager and checks the dialog it shows over the
 * activity held in ContextHolder. enqueueExitWork uses a SynchronousExecutor so the work runs
 * during enqueue, waits for the enqueue to finish, idles the main looper, and returns the work's
 * final state. Both tests expect SUCCEEDED: with a live activity a non-cancelable exit dialog
 * appears, and with a destroyed one nothing is shown.
 */
package app.game.tasks.work.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.zentetor.lqyd.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.game.support.env.context.ContextHolder;

@RunWith(RobolectricTestRunner.class)
public class ExitDialogWorkerTest {

    private WorkInfo.State enqueueExitWork() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Re-initialised on every call; Robolectric gives each test a fresh application, so no
        // WorkManager state carries over between tests.
        WorkManagerTestInitHelper.initializeTestWorkManager(app,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        OneTimeWorkRequest request = OneTimeWorkRequest.from(ExitDialogWorker.class);
        // getResult().get() blocks until the enqueue operation completes, which with the
        // synchronous executor includes running the worker.
        WorkManager.getInstance(app).enqueue(request).getResult().get();
        // Runs anything the worker posted to the main thread before the dialog is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return WorkManager.getInstance(app).getWorkInfoById(request.getId()).get().getState();
    }

    @Test
    public void showsNonCancelableExitDialogOverCurrentActivity() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContextHolder.getInstance().init(activity);

        assertEquals(WorkInfo.State.SUCCEEDED, enqueueExitWork());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(activity.getString(R.string.j88),
                ((TextView) dialog.findViewById(R.id.ue6)).getText().toString());
        // The window width is 80% of the screen width, truncated by the int cast; a 1080 px screen
        // gives 864.
        assertEquals((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.8),
                dialog.getWindow().getAttributes().width);
        // its click ends the process (System.exit), so it is checked up to the click only
        assertTrue(dialog.findViewById(R.id.u80).hasOnClickListeners());
    }

    @Test
    public void showsNothingWhenTheActivityIsGone() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        ContextHolder.getInstance().init(controller.get());
        // The activity is destroyed before the work runs, so the worker finds no live activity in
        // ContextHolder.
        controller.pause().stop().destroy();

        assertEquals(WorkInfo.State.SUCCEEDED, enqueueExitWork());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
