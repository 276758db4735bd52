package com.lanremex.podsFine.function.home.fragment.dial.fragment;

import com.lanremex.podsFine.function.podsFine.device.dial.fragmnet.WallpaperFragment;

/**
 * The page DialFragment shows while no device is connected: the store's dials to look at, as
 * WallpaperFragment shows them (installing one needs the device).
 */
public class PreviewDialFragment extends WallpaperFragment {
}
