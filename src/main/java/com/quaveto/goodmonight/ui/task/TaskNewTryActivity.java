/*
 * Declares an empty activity that only inherits BaseActivity's behaviour.
 */
package com.quaveto.goodmonight.ui.task;

import com.quaveto.goodmonight.ui.BaseActivity;

public class TaskNewTryActivity extends BaseActivity {
}
