package com.trello.rxlifecycle2.components.support;

import androidx.fragment.app.Fragment;

/** Replacement for RxLifecycle's RxFragment (small working replacement): the fragment base the app extends. */
public class RxFragment extends Fragment {
}
