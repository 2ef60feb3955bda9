/*
 * Provides a base Fragment that inflates the subclass's layout, binds its views with ButterKnife,
 * and forwards lifecycle, activity-result and permission callbacks to a list of registered view
 * delegates. onSafeCreate builds the BusinessDelegate and lifecycle observer. The loading, alert
 * and navigation methods all go through that delegate, so they work only after onSafeCreate has
 * run. Delegates are notified after super on start and before super on stop and destroy-view, so
 * they run inside the fragment's active span.
 */
package com.kw13.lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.zenlenix.app.BaseFragment;
import com.zenlenix.network.JsonDataResponse;
import com.zenlenix.network.KwLifecycleObserver;
import com.kw13.lib.view.delegate.BusinessDelegate;
import com.kw13.lib.view.iview.ILoadingView;

import java.util.ArrayList;

import rx.Observable;
import rx.functions.Func1;

/**
 * 通用业务组件基类,业务相关的Fragment都需要继承自该类
 * */
public abstract class BusinessFragment extends BaseFragment implements ILoadingView{

    /**
     * Created in onSafeCreate and torn down in onSafeDestroyView, so calls that use it are valid
     * only between those two points.
     */
    public BusinessDelegate businessDelegate;
    /**
     * Each callback reaches delegates in the order they were added; addViewDelegate keeps nulls
     * out of this list.
     */
    public ArrayList<IViewDelegate> viewDelegates = new ArrayList<>();
    /**
     * Set when the view is inflated and released first in onSafeDestroyView.
     */
    public Unbinder unbinder;
    /**
     * Built with this fragment in onSafeCreate; both netTransformer overloads hand their work to
     * it.
     */
    public KwLifecycleObserver mLifecycleObserver;


    @Override
    public View onSafeCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false keeps the container only for layout params; the fragment framework
        // attaches the returned view itself.
        View view = inflater.inflate(getContentLayoutId(),container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onSafeCreate(@Nullable Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        businessDelegate = new BusinessDelegate(getActivity());
        mLifecycleObserver = new KwLifecycleObserver(this);
    }

    @Override
    public void onSafeViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onSafeViewCreated(view, savedInstanceState);
        // A delegate added after this point misses onViewCreated but still gets the later
        // callbacks.
        for (IViewDelegate viewDelegate : viewDelegates){
            viewDelegate.onViewCreated(view,savedInstanceState);
        }

    }

    /**
     * Turns a stream of JsonDataResponse<T> into D, applying func through mLifecycleObserver.
     */
    public <T,D>Observable.Transformer<JsonDataResponse<T>,D> netTransformer(Func1<T,D> func){
        return mLifecycleObserver.netTransformer(func);
    }

    public <T>Observable.Transformer<JsonDataResponse<T>,T> netTransformer(){
        return mLifecycleObserver.netTransformer();
    }

    /**
     * Returns its argument even when null, so a call can be chained or assigned, but a null is
     * never stored.
     */
    public IViewDelegate addViewDelegate(IViewDelegate viewDelegate){
        if (viewDelegate!=null){
            viewDelegates.add(viewDelegate);
        }
        return viewDelegate;
    }

    @Override
    public void onSafeStart() {
        super.onSafeStart();
        for (IViewDelegate viewDelegate : viewDelegates){
            viewDelegate.onStart();
        }
    }

    @Override
    public void onSafeStop() {
        // Delegates stop before super, the reverse of onSafeStart, where they start after super.
        for (IViewDelegate viewDelegate : viewDelegates){
            viewDelegate.onStop();
        }
        super.onSafeStop();
    }

    @Override
    public void onSafeDestroyView() {
        // Views are unbound before delegates run onDestroyView, so delegates must not touch bound
        // fields there.
        unbinder.unbind();
        businessDelegate.onDestroy(destroyHideKeyBoard());
        for (IViewDelegate viewDelegate : viewDelegates){
            viewDelegate.onDestroyView();
        }
        super.onSafeDestroyView();
    }

    @Override
    public void onSafeActivityResult(int requestCode, int resultCode, Intent data) {
        for (IViewDelegate viewDelegate : viewDelegates){
            viewDelegate.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Override
    public void onSafeRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults){
        for (IViewDelegate viewDelegate : viewDelegates){
            viewDelegate.onRequestPermissionsResult(requestCode,permissions,grantResults);
        }
    }

    /**
     * Subclasses override this to return false when the keyboard should stay as it is on destroy.
     */
    public boolean destroyHideKeyBoard(){
        return true;
    }

    @Override
    public void showLoading() {
        businessDelegate.showLoading(this);
    }

    @Override
    public void showLoading(String msg) {
        businessDelegate.showLoading(this,msg);
    }

    @Override
    public void hideLoading() {
        businessDelegate.hideLoading();
    }



    public abstract int getContentLayoutId();

    public void alert(String messageText) {

        businessDelegate.alert(messageText);

    }

    public void alert(String messageText, String confirmText) {
         businessDelegate.alert(messageText,confirmText);
    }

    public void alert(String messageText, String confirmText, View.OnClickListener clickListener) {
        businessDelegate.alert(messageText,confirmText,clickListener);
    }

    public void alert(String messageText, View.OnClickListener clickListener) {
         businessDelegate.alert(messageText,clickListener);
    }

    public BusinessActivity getBaseActivity() {
        // Returns null when detached; throws ClassCastException if the host activity is not a
        // BusinessActivity.
        return (BusinessActivity) getActivity();
    }

    public void gotoActivity(String router) {
        businessDelegate.gotoActivity(router);
    }

    public void gotoActivityForResult(String router, int requestCode) {
        businessDelegate.gotoActivityForResult(router,requestCode);
    }

    public Bundle getBundleArgs() {
        Bundle arguments = getArguments();
        if (arguments != null){
            // Reads the nested Bundle stored under "arguments"; gives null when the key is absent.
            return arguments.getBundle("arguments");
        }
        return null;
    }

    /**
     * The caller picks T, so a stored Parcelable of another type fails with ClassCastException at
     * the call site.
     */
    public <T extends Parcelable> T getObjArgs() {
        Bundle arguments = getArguments();
        if (arguments != null){
            return arguments.getParcelable("obj_arguments");
        }
        return null;
    }
}
