/*
 * Turns a route type and a parameter string into an Activity launch. The target classes come from
 * the RouteConfig singleton. Known codes open fixed screens, and "011"-prefixed codes open a web
 * view with the configured query parameters appended. When those parameters are blank, the user is
 * sent to the login screen instead.
 */
package com.lanrelor.monkey.rubikroutemanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lanbevo.lanrelor.httpclient.utils.Toaster;

public class RouteUtils {

    /**
     * Type "02" treats params as a route code and "03" treats it as a URL. Type "01" and any other
     * type start nothing.
     */
    public static void route(Context cxt, String type, String params) {
        if ("01".equals(type)) {

        } else if ("02".equals(type)) {
            routeByCode(cxt, params);
        } else if ("03".equals(type)) {
            openUrl(cxt, params);
        }
    }

    public static void routeByCode(Context cxt, String code) {
        if ("001".equals(code)) {
            cxt.startActivity(createIntent(cxt, RouteConfig.getInstance().getMainActivity()));
        } else if ("006".equals(code)) {
            cxt.startActivity(createIntent(cxt, RouteConfig.getInstance().getCategoryActivity()));
        } else if ("007".equals(code)) {
            cxt.startActivity(createIntent(cxt, RouteConfig.getInstance().getOrderActivity()));
        } else if ("008".equals(code)) {
            cxt.startActivity(createIntent(cxt, RouteConfig.getInstance().getProfileActivity()));
        } else if ("009".equals(code)) {
            cxt.startActivity(createIntent(cxt, RouteConfig.getInstance().getSettingsActivity()));
        } else if (code != null && code.trim().length() > 8) {
            if (code.substring(0, 3).equals("011")) {
                if (RouteConfig.getInstance().getQueryParams() != null && RouteConfig.getInstance().getQueryParams().trim().length() > 0) {
                    String url;
                    if (code.substring(8).contains("?")) {
                        url = code.substring(8) + "&" + RouteConfig.getInstance().getQueryParams();
                    } else {
                        url = code.substring(8) + "?" + RouteConfig.getInstance().getQueryParams();
                    }
                    cxt.startActivity(createIntent(cxt, RouteConfig.getInstance().getWebViewActivity()).putExtra("url", url));
                } else {
                    // Blank query params are handled as not logged in: a toast is shown and the
                    // login Activity is opened.
                    Toaster.show(cxt, "请先登录");
                    cxt.startActivity(new Intent(cxt, RouteConfig.getInstance().getLoginActivity()));
                }
            }
        }
    }

    public static Intent createIntent(Context cxt, Class<? extends Activity> cz) {
        // A null class falls back to the configured default Activity rather than failing.
        if (cz == null) {
            return new Intent(cxt, RouteConfig.getInstance().getDefaultActivity());
        }
        return new Intent(cxt, cz);
    }

    public static void openUrl(Context cxt, String url) {
        // A null or blank URL opens the default Activity with a placeholder title instead of the
        // web page Activity.
        if (url == null || url.trim().length() == 0) {
            cxt.startActivity(new Intent(cxt, RouteConfig.getInstance().getDefaultActivity()).putExtra("title", "模块开发中"));
        } else {
            cxt.startActivity(new Intent(cxt, RouteConfig.getInstance().getWebPageActivity()).putExtra("url", url));
        }
    }
}
