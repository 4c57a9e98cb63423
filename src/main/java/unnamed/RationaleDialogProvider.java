/*
 * Each invoke creates a new PermissionRationaleDialogFragment whose arguments carry the permission
 * under the "permission" key.
 */
package unnamed;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;

/** Builds the permission rationale dialog for a permission; the kind numbers the call site. */
public final class RationaleDialogProvider implements Function0<PermissionRationaleDialogFragment> {

    public final String permission;
    public final int kind;

    public RationaleDialogProvider(String permission, int kind) {
        this.permission = permission;
        this.kind = kind;
    }

    @Override
    public PermissionRationaleDialogFragment invoke() {
        PermissionRationaleDialogFragment fragment = new PermissionRationaleDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("permission", permission);
        // Arguments set through a Bundle are restored when the system recreates the fragment,
        // which constructor parameters would not be.
        fragment.setArguments(arguments);
        return fragment;
    }
}
