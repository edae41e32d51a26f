/*
 * A Fragment whose view is R.layout.fragment_blank. The view is inflated with attachToRoot false,
 * so the fragment manager adds it to the container.
 */
package com.velberen.UltramanAR;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class BlankFragment extends Fragment {

    public static final String TAG = "BlankFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_blank, container, false);
    }
}
