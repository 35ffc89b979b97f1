/*
 * Inflates the company top-up layout and looks up two of its views, with no data or listeners
 * attached.
 */
package com.milavia.valvilix.mine.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dc6.live.R;

public class TopUpCompanyFragment extends Fragment {
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context context = getContext();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fgm_top_up_company_layout, container, false);
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        LinearLayout fgmTopUpComLL = rootView.findViewById(R.id.fgm_top_up_com_ll);
        TextView fgmTopUpComTVHint = rootView.findViewById(R.id.fgm_top_up_com_tv_hint);
    }

}
