/*
 * Sets the inherited static allowTarget flag once this class is initialized.
 */
package com.evlezo.compass.activity;

public class Settings2ActivityWithTarget extends PreferenceBaseActivity {

    static {
        allowTarget = true;
    }
}
