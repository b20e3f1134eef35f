/*
 * Describes one bottom-bar item: its icons and title as ints, its fragment, and whether it needs
 * login.
 */
package com.lanrelor.monkey.rubikhomepage.model;

import android.support.v4.app.Fragment;

/**
 * 底导航的一项
 */
public class HomePageBarModel {

    public int normalIcon;

    public int selectedIcon;

    public int title;

    public Fragment fragment;

    public boolean needLogin;

    public HomePageBarModel(int normalIcon, int selectedIcon, int title, Fragment fragment) {
        this(normalIcon, selectedIcon, title, fragment, false);
    }

    /**
     * needLogin is a boxed Boolean, so passing null throws on unboxing. The four-argument
     * constructor passes false.
     */
    public HomePageBarModel(int normalIcon, int selectedIcon, int title, Fragment fragment, Boolean needLogin) {
        this.normalIcon = normalIcon;
        this.selectedIcon = selectedIcon;
        this.title = title;
        this.fragment = fragment;
        this.needLogin = needLogin;
    }
}
