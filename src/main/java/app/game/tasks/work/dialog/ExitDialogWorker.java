/*
 * Runs as a WorkManager job that logs a message, posts showExitDialog to the main thread and
 * reports success at once without waiting for the dialog. showExitDialog acts only when a current
 * activity exists that is neither finishing nor destroyed. It then shows a non-cancelable dialog
 * sized to 80% of the screen width, whose button terminates the process.
 */
package app.game.tasks.work.dialog;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.zentetor.lqyd.mi.R;

import app.game.support.env.context.ContextHolder;
import app.game.support.util.runtime.Logger2;
import app.game.support.util.runtime.MainThreadHandler;
import app.shared.lib.text.codec.ResourceLookup;
import app.shared.lib.text.codec.StringDecoder;

public class ExitDialogWorker extends Worker {


    public ExitDialogWorker(Context context, WorkerParameters param) {
        super(context, param);
        ResourceLookup.decode(new byte[0], 147);
    }

    @Override
    public Worker.Result doWork() {
        Logger2.log(StringDecoder.decode(new byte[0], 187), ResourceLookup.decode(new byte[0], 93));
        // doWork runs off the main thread, so the dialog has to be created and shown from a posted
        // Runnable.
        MainThreadHandler.post(new Runnable() {
            @Override
            public void run() {
                showExitDialog(ContextHolder.getInstance().getContext());
            }
        });
        // Success is reported as soon as the Runnable is queued, even if the dialog is never
        // shown.
        return Worker.Result.success();
    }


    // Shows a non-cancelable dialog over the current activity; its button ends the process.
    public final void showExitDialog(Context context) {
        Activity activity = ContextHolder.getInstance().getCurrentActivity();
        // Showing a dialog on a finishing or destroyed activity would throw a window-token error,
        // so the dialog is skipped entirely in that case.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            Dialog dialog = new Dialog(activity, R.style.sx6);
            View contentView = LayoutInflater.from(context).inflate(R.layout.p0g, null);

            TextView txtTitle = contentView.findViewById(R.id.ue6);
            txtTitle.setText(context.getString(R.string.j88));
            contentView.findViewById(R.id.u80).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjectAnimator.ofFloat(v, View.ALPHA, new float[]{0.0f, 1f, 300f}).start();
                    // System.exit stops the whole process right away, along with any other work
                    // running in it.
                    System.exit(0);
                }
            });
            dialog.setContentView(contentView);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is 80% of the screen in pixels; a screen 1080px wide gives a dialog 864px
            // wide.
            params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }
}
