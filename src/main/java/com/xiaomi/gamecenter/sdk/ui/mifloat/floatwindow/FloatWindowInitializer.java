/*
 * Builds the exit menu overlay on the manager's container: a full-screen mask view under the menu
 * layout, with listeners on a checkbox, a cancel view and an OK view. The menu layout is inflated
 * once and stored in the manager, then reused on later runs. A frame animation in the layout is
 * started and handler messages 1000 and 1012 are cancelled. The cancel and OK listeners receive
 * the mask view, and the OK listener also receives the checkbox.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.floatwindow;

import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.ui.mifloat.utils.ViewUtils;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;

import encrypted.strings.strings.decoding.decoding.ExitDialogWorker;
import encrypted.strings.strings.decoding.decoding.ResourceLookup;

public class FloatWindowInitializer implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final MiFloatManager floatManager;

    public FloatWindowInitializer(MiFloatManager manager) {
        this.floatManager = manager;
    }

    @Override
    public void run() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1243, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Lazy inflation: only the first run inflates, and later runs reuse the stored layout.
        if (MiFloatManager.getMenuLayout(this.floatManager) == null) {
            MiFloatManager.setMenuLayout(this.floatManager,
                    LayoutInflater.from(MiFloatManager.getContext(this.floatManager)).inflate(ResourceUtils.getLayoutId(MiFloatManager.getContext(this.floatManager), ExitDialogWorker.decode(new byte[]{}, 67)), null));
        }
        // A reused layout may still be attached from an earlier run, and it must be detached
        // before addView below.
        ViewUtils.removeFromParent(MiFloatManager.getMenuLayout(this.floatManager));
        View maskView = new View(MiFloatManager.getContext(this.floatManager));
        // MATCH_PARENT in both directions makes the mask cover the whole container behind the
        // menu.
        maskView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        maskView.setBackgroundResource(ResourceUtils.getBackgroundId(MiFloatManager.getContext(this.floatManager), ExitDialogWorker.decode(new byte[]{}, 249)));
        // The mask gets its own touch listener, so touches outside the menu reach that listener.
        maskView.setOnTouchListener(new FloatTouchListener(this));
        // Children are drawn in the order they are added, so adding the mask before the menu keeps
        // the menu on top.
        MiFloatManager.getContainer(this.floatManager).addView(maskView);
        MiFloatManager.getContainer(this.floatManager).addView(MiFloatManager.getMenuLayout(this.floatManager));
        int checkBackId = ResourceUtils.getViewId(MiFloatManager.getContext(this.floatManager), ResourceLookup.decode(new byte[]{}, 36));
        CheckBox checkBox = MiFloatManager.getMenuLayout(this.floatManager).findViewById(checkBackId);
        // Reset to unchecked on every run, because the reused layout would otherwise keep the last
        // choice.
        checkBox.setChecked(false);
        checkBox.setOnClickListener(new NoRemindCheckListener(this));
        int cancelId = ResourceUtils.getViewId(MiFloatManager.getContext(this.floatManager), ExitDialogWorker.decode(new byte[]{}, 160));
        MiFloatManager.getMenuLayout(this.floatManager).findViewById(cancelId)
                .setOnClickListener(new CloseClickListener(this, maskView));
        int okId = ResourceUtils.getViewId(MiFloatManager.getContext(this.floatManager), ResourceLookup.decode(new byte[]{}, 217));
        // The OK listener also gets the checkbox, so it can read the checkbox state when the click
        // happens.
        MiFloatManager.getMenuLayout(this.floatManager).findViewById(okId).setOnClickListener(new ConfirmClickListener(this, maskView, checkBox));

        ImageView animL = MiFloatManager.getMenuLayout(this.floatManager).findViewById(ResourceUtils.getViewId(MiFloatManager.getContext(this.floatManager), ExitDialogWorker.decode(new byte[]{}, 154)));
        animL.setImageResource(ResourceUtils.getDrawableId(MiFloatManager.getContext(this.floatManager), ResourceLookup.decode(new byte[]{}, 26)));
        // The cast requires the drawable resource to be an animation list; any other drawable type
        // throws ClassCastException here.
        AnimationDrawable anim = (AnimationDrawable) animL.getDrawable();
        anim.start();
        // Pending 1000 and 1012 messages are dropped once the menu is built, so none queued
        // earlier are still delivered.
        MiFloatManager.getHandler(this.floatManager).removeMessages(1000);
        MiFloatManager.getHandler(this.floatManager).removeMessages( 1012);
    }
}
