package com.lanremex.podsFine.function.home.fragment.dial.fragment;

import com.lanremex.podsFine.function.podsFine.device.dial.fragmnet.WallpaperFragment;

/**
 * The dial store page of DialFragment: the store's categories for the connected device, as
 * WallpaperFragment shows them.
 */
public class DialMallFragment extends WallpaperFragment {
}
