/*
 * Route codes, kept as fixed three-digit string constants.
 */
package com.lanrelor.monkey.rubikroutemanage;

/**
 * 路由编码
 */
public class RouteAction {
    public static final String SUPERBOOK_SERVICE_MANAGE = "008";
    public static final String SUPERBOOK_SETTINGS = "009";
}
