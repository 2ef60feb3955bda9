/*
 * Implements every IViewDelegate callback as a no-op. Delegates such as AudioDelegate and
 * TabLayoutDelegate override only the lifecycle calls they use, while a host can forward all
 * callbacks to any delegate without checks.
 */
package com.kw13.lib.view.delegate;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.kw13.lib.base.IViewDelegate;

/**
 * IViewDelegate with every callback empty; subclasses override what they need.
 */
public class SimpleViewDelegate implements IViewDelegate {
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
