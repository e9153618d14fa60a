/*
 * Contract for passing an activity's key-down events to a fragment.
 */
package com.calderio.qbzy.activity.web;

import android.view.KeyEvent;

/**
 * onKeyDown 回调给 Fragment
 */
public interface FragmentKeyDown {

    boolean onFragmentKeyDown(int keyCode, KeyEvent keyEvent);

}
