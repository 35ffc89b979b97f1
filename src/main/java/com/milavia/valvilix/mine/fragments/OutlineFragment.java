/*
 * Fragment that adds nothing to view creation: it discards the result of getContext and returns
 * the base onCreateView, which for an androidx Fragment built without a layout id is null.
 */
package com.milavia.valvilix.mine.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class OutlineFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getContext();

        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
