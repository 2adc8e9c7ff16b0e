/*
 * Lets the screen fragments show and hide the host activity's progress dialog, and log under one
 * tag.
 */
package com.zalrilia.cricketworldcup.fragments;

import androidx.fragment.app.Fragment;
import android.util.Log;

import com.zalrilia.cricketworldcup.activities.AdActivity;

public class BaseFragment extends Fragment {

    public void startLoading() {
        // A host that is not an AdActivity, or no host at all, makes this throw; the catch prints
        // it and no dialog shows.
        try {
            ((AdActivity) getActivity()).showProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stopLoading() {
        try {
            ((AdActivity) getActivity()).hideProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Logs under a shared tag.
    public static class Logger
    {
        public static void debug(String message)
        {
            Log.d("Tag",message);
        }

        public static void error(String message)
        {
            Log.e("Tag",message);
        }
    }

}
