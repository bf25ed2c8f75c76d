/*
 * Fragment base that exposes the host activity through getLifecycleActivity, which is null while
 * the fragment is detached.
 */
package com.yc.pedometer.sports.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class BaseFragment extends Fragment {

    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
