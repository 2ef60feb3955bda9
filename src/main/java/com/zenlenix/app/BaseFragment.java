/*
 * Each lifecycle callback first lets Fragment do its own work, so a subclass hook runs after
 * Fragment has set up or restored its state. Only the hook sits inside the try block, so an
 * exception thrown by the super call itself still propagates as usual. All catch blocks go through
 * one handler, which always prints the trace and forwards it only once BaseApp has an instance.
 * The default hooks do nothing, except onSafeCreateView, which returns no view.
 */
package com.zenlenix.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Fragment 基类：每个生命周期方法先调用系统实现，再调用对应的 onSafeXxx，
 * onSafeXxx 中抛出的异常包装成 FragmentException 交给 BaseApp.handlerException，不会使应用崩溃。
 * 子类重写 onSafeXxx 而不是系统方法。
 */
public class BaseFragment extends Fragment {

    /**
     * Prints first so the trace appears even before BaseApp.onCreate has stored its instance;
     * while getInstance is still null nothing else happens. The wrapper keeps the original
     * throwable as its cause and reports the thread that ran the callback.
     */
    private void handleException(Throwable throwable) {
        throwable.printStackTrace();
        BaseApp app = BaseApp.getInstance();
        if (app != null) {
            app.handlerException(Thread.currentThread(), new FragmentException(throwable));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            onSafeCreate(savedInstanceState);
        } catch (Throwable t) {
            handleException(t);
        }
    }

    /**
     * Called after super.onCreate; savedInstanceState is null on a first creation and non-null
     * when the fragment is being re-created.
     */
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
    }

    /**
     * Whether the fragment is added to an activity that is not finishing.
     */
    public boolean isAlive() {
        // isAdded is tested first and getActivity is checked for null before isFinishing, so a
        // detached fragment yields false rather than a NullPointerException.
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * A failing onSafeCreateView leaves the fragment without a view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // There is no super call here: the view comes only from onSafeCreateView, so with the
            // default null the fragment has no view and onViewCreated is not called.
            return onSafeCreateView(inflater, container, savedInstanceState);
        } catch (Throwable t) {
            handleException(t);
            return null;
        }
    }

    /**
     * Override to inflate the layout, e.g. inflater.inflate(id, container, false); null is also
     * what the fragment gets after an exception here.
     */
    public View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            onSafeViewCreated(view, savedInstanceState);
        } catch (Throwable t) {
            handleException(t);
        }
    }

    /**
     * Receives the non-null view that onSafeCreateView returned.
     */
    public void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            onSafeActivityCreated(savedInstanceState);
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafeActivityCreated(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
        super.onStart();
        try {
            onSafeStart();
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafeStart() {
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            onSafeResume();
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafeResume() {
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            onSafePause();
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafePause() {
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            onSafeStop();
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafeStop() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            onSafeDestroyView();
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafeDestroyView() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            onSafeDestroy();
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafeDestroy() {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        try {
            // hidden is true when the fragment has just been hidden and false when it is shown
            // again.
            onSafeHiddenChanged(hidden);
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafeHiddenChanged(boolean hidden) {
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Runs after the superclass has written its own state; values the hook put into
            // outState before throwing are still saved.
            onSafeSaveInstanceState(outState);
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafeSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The arguments are passed on unchanged; data may be null, e.g. when the started
            // activity set no result intent.
            onSafeActivityResult(requestCode, resultCode, data);
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        try {
            onSafeRequestPermissionsResult(requestCode, permissions, grantResults);
        } catch (Throwable t) {
            handleException(t);
        }
    }

    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }
}
