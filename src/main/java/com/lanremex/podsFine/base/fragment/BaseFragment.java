package com.lanremex.podsFine.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.lanremex.podsFine.base.activity.BaseActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates setLayoutId(), binds it with ButterKnife, then calls
 * init(). mActivity is the host BaseActivity. Fragments register with EventBus themselves.
 */
public abstract class BaseFragment extends Fragment {
    protected BaseActivity mActivity;
    private View rootView;

    protected abstract int setLayoutId();

    protected abstract void init();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (BaseActivity) context;
    }

    /**
     * The view is built, bound and init()ed once per fragment; when a pager re-creates the page,
     * the same view is returned, so init's registrations are not repeated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(setLayoutId(), container, false);
            ButterKnife.bind(this, rootView);
            init();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    public void showActivity(Class<?> cls) {
        startActivity(new Intent(getContext(), cls));
    }

    public void showActivity(Class<?> cls, int value) {
        startActivity(new Intent(getContext(), cls).putExtra("value", value));
    }
}
