/*
 * Deferred view action that sends a JSON payload, a target view and a key-event callback to one of
 * four ActionHandler methods. The method is chosen by an action code fixed at construction.
 * execute() does the work, and all of its inputs are final fields set once.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import org.json.JSONObject;

public final class ViewActionRunnable extends ViewAction {
    public final ActionHandler handler;
    public final JSONObject json;
    public final View targetView;
    public final KeyEvent.Callback callback;

    public final int actionType;

    public ViewActionRunnable(ActionHandler handler, JSONObject json, View targetView, KeyEvent.Callback callback, int code) {
        this.actionType = code;
        this.handler = handler;
        this.json = json;
        this.targetView = targetView;
        this.callback = callback;
    }

    @Override
    public void execute() {
        // The codes map as follows: 0 goes to create, 1 to update, 2 to show, and any other value,
        // including negatives, goes to handleOther.
        switch (this.actionType) {
            case 0:
                this.handler.handleCreate(this.json, this.targetView, this.callback);
                break;
            case 1:
                this.handler.handleUpdate(this.json, this.targetView, this.callback);
                break;
            case 2:
                this.handler.handleShow(this.json, this.targetView, this.callback);
                break;
            default:
                this.handler.handleOther(this.json, this.targetView, this.callback);
        }
    }
}
