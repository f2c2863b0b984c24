/*
 * Callback contract with one method per Android activity lifecycle stage, plus a separate hook
 * that receives the ConversationActivity when it opens; none of the methods has a body, so an
 * implementer must define all of them.
 */
package com.belralio.mechatlibrary.callback;

import android.app.Activity;
import android.os.Bundle;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public interface ActivityLifecycleCallback {

    void onActivityStarted(Activity activity);

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onConversationActivityOpened(ConversationActivity activity);

    void onActivityPaused(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityResumed(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);

}
