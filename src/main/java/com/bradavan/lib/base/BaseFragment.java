package com.bradavan.lib.base;

import android.support.v4.app.Fragment;

/**
 * The screens' fragments; they use only the Fragment API.
 */
public class BaseFragment extends Fragment {
}
