// Stand-in for SuperWebX5 (com.fanneng.android.web).
package com.fanneng.android.web.client;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
