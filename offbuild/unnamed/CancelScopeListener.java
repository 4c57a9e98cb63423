/*
 * Hands a dialog cancellation to a CancelTask, which is launched on the owning DialogSession's
 * TaskScope with the DEFAULT execution context.
 */
package unnamed;

import android.content.DialogInterface;

import ads_mobile_sdk.CancelTask;
import ads_mobile_sdk.DialogSession;

public final class CancelScopeListener implements DialogInterface.OnCancelListener {
    public final DialogSession owner;

    public CancelScopeListener(DialogSession owner) {
        this.owner = owner;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public final void onCancel(DialogInterface dialogInterface) {
        DialogSession session = this.owner;
        // Each getClass() call acts as a null check, so a null session or scope throws
        // NullPointerException before any task is built.
        session.getClass();
        TaskScope scope = session.scope;
        CancelTask cancelTask = new CancelTask(session, null, 0);
        scope.getClass();
        TaskBlock block = new TaskBlock(cancelTask, null);
        Launcher.launch(scope, ExecutionContexts.DEFAULT, null, block, 2);
    }
}
