package com.kw13.lib.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * A piece of view logic that follows its host's lifecycle (a fragment or a decorator).
 */
public interface IViewDelegate {
    void onViewCreated(View view, Bundle savedInstanceState);

    void onDestroyView();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onStart();

    void onStop();

    void onBackPressed();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
