/*
 * Dialog that lists entries through ChaseBetAdapter in a vertical RecyclerView and closes from its
 * close button. Its show override adds the dialog with commitAllowingStateLoss after setting
 * DialogFragment's internal shown flags by reflection, so showing it after the host's state is
 * saved does not throw.
 */
package com.milavia.valvilix.games.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dc6.live.R;
import com.milavia.valvilix.games.adapter.ChaseBetAdapter;

import java.lang.reflect.Field;

public class ChaseBetFragment extends DialogFragment {
    public Context context;
    public ChaseBetAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chase_bet, container, false);
        // context is captured before initViews because the layout manager and the adapter are
        // built with it.
        context = getContext();
        initViews(view);
        return view;
    }

    public final void initViews(View v){
        v.findViewById(R.id.btn_close_view).setOnClickListener(v1 -> onCloseClick(v1));
        RecyclerView recyclerView = v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChaseBetAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    private void onCloseClick(View v){
        dismiss();
    }


    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction removeTransaction = manager.beginTransaction().remove(this);
            // Set DialogFragment's private shown state so the dialog can be added with state loss allowed
            Field mDismissedField = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissedField.setAccessible(true);
            mDismissedField.set(this, false);
            Field mShownByMeField = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMeField.setAccessible(true);
            mShownByMeField.set(this, true);
            // A transaction committed with commitAllowingStateLoss still runs after
            // onSaveInstanceState, where a plain commit throws IllegalStateException; the add may
            // be lost if the state is restored later.
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
