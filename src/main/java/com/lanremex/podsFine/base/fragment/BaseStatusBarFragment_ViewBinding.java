package com.lanremex.podsFine.base.fragment;

import android.view.View;

/**
 * BaseStatusBarFragment binds no views of its own.
 */
public class BaseStatusBarFragment_ViewBinding extends BaseFragment_ViewBinding {
    public BaseStatusBarFragment_ViewBinding(BaseStatusBarFragment target, View source) {
        super(target, source);
    }
}
