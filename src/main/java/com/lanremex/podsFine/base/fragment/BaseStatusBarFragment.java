package com.lanremex.podsFine.base.fragment;

/**
 * Base of the tab fragments that draw under the status bar; they bind their own status-bar view.
 */
public abstract class BaseStatusBarFragment extends BaseFragment {
}
