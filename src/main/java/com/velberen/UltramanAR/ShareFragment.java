/*
 * Shows the two fighters' names and the result text from its arguments. Each id in mans is
 * one-based, so id 1 picks mansName[0]. Ids must parse as integers within the name list, and the
 * host must be a BaseUnityActivity, or this throws.
 */
package com.velberen.UltramanAR;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 对战结果：参数 "mans" 为两个识别图 ID，"result" 为结果
 */
public class ShareFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        String[] mans = getArguments().getStringArray("mans");
        String[] mansName = ((BaseUnityActivity) getActivity()).mansName;
        ((TextView) view.findViewById(R.id.share_names)).setText(
                mansName[Integer.valueOf(mans[0]) - 1] + " VS " + mansName[Integer.valueOf(mans[1]) - 1]);
        ((TextView) view.findViewById(R.id.share_result)).setText(getArguments().getString("result"));
        return view;
    }
}
