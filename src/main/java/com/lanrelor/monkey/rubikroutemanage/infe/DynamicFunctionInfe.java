/*
 * Getters for the Activity class of each app destination, plus a query-parameter string.
 * RouteUtils calls getters with these same names on RouteConfig to pick launch targets.
 */
package com.lanrelor.monkey.rubikroutemanage.infe;

import android.app.Activity;

public interface DynamicFunctionInfe {
    Class<? extends Activity> getMainActivity();

    Class<? extends Activity> getCategoryActivity();

    Class<? extends Activity> getOrderActivity();

    Class<? extends Activity> getProfileActivity();

    Class<? extends Activity> getSettingsActivity();

    Class<? extends Activity> getWebViewActivity();

    Class<? extends Activity> getWebPageActivity();

    Class<? extends Activity> getLoginActivity();

    String getQueryParams();

    Class<? extends Activity> getDefaultActivity();
}
