/*
 * Keeps one static route target supplied through init; getInstance returns null until init has
 * run, and a later init replaces the target.
 */
package com.lanrelor.monkey.rubikroutemanage;

import com.lanrelor.monkey.rubikroutemanage.infe.DynamicFunctionInfe;

/**
 * 路由目标，由应用提供
 */
public class RouteConfig {

    private static DynamicFunctionInfe functions;

    public static void init(DynamicFunctionInfe dynamicFunctions) {
        functions = dynamicFunctions;
    }

    public static DynamicFunctionInfe getInstance() {
        return functions;
    }
}
