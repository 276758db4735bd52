package com.lanremex.podsFine.function.home.fragment.dial.fragment;

import com.lanremex.podsFine.function.podsFine.device.dial.fragmnet.CustomFragment;

/**
 * The custom watch face page of DialFragment: CustomFragment, whose saveChange() sends the face.
 */
public class DiyDialFragment extends CustomFragment {
}
