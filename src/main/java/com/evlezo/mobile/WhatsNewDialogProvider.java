/*
 * Each time it is invoked, it creates a new what's-new fragment whose arguments carry the version
 * to start from.
 */
package com.evlezo.mobile;

import android.os.Bundle;

import kotlin.jvm.functions.Function0;

/** Builds the what's-new dialog for the changes since a version. */
public final class WhatsNewDialogProvider implements Function0<WhatsNewDialogFragment> {

    public final int fromVersion;
    public final MainMobileActivity activity;

    public WhatsNewDialogProvider(int fromVersion, MainMobileActivity activity) {
        this.fromVersion = fromVersion;
        this.activity = activity;
    }

    @Override
    public WhatsNewDialogFragment invoke() {
        WhatsNewDialogFragment fragment = new WhatsNewDialogFragment();
        Bundle arguments = new Bundle();
        // The key must match the one WhatsNewDialogFragment reads through requireArguments in
        // onCreateDialog.
        arguments.putInt("fromVersion", fromVersion);
        fragment.setArguments(arguments);
        return fragment;
    }
}
