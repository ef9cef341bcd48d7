package com.tencent.qcloud.tim.uikit.base;

import androidx.fragment.app.Fragment;

/**
 * Replacement for TUIKit's BaseFragment (small working replacement): the base of TUIKit-style
 * screens; subclasses build their views in onCreateView.
 */
public class BaseFragment extends Fragment {
}
