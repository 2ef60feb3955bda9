package com.kw13.lib.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.kw13.lib.KwLibConstants;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks images from the gallery for a screen. The start methods open this (invisible) screen for
 * a result; it lets the system picker choose and answers RESULT_OK with the images as an
 * ArrayList of Uri under "select_result": in multi mode the images given as already selected
 * followed by the new ones, at most maxCount; in single mode the one new image. Without a request
 * code the result comes back under RequestCode.REQUEST_IMAGE.
 */
public class KwMultiImageSelector extends Activity {

    public static final String EXTRA_RESULT = "select_result";
    private static final String EXTRA_MAX_COUNT = "max_count";
    private static final String EXTRA_SELECTED = "selected";
    private static final int DEFAULT_MAX_COUNT = 9;
    private static final int REQUEST_PICK = 1;

    public static void startMulti(Activity activity) {
        startMulti(activity, DEFAULT_MAX_COUNT);
    }

    public static void startMulti(Activity activity, int maxCount) {
        startMulti(activity, maxCount, null);
    }

    public static void startMulti(Activity activity, int maxCount, List<Uri> selected) {
        startMulti(activity, maxCount, selected, KwLibConstants.RequestCode.REQUEST_IMAGE);
    }

    public static void startMulti(Activity activity, int maxCount, List<Uri> selected, int requestCode) {
        start(activity, maxCount, selected, requestCode);
    }

    public static void startSingle(Activity activity, List<Uri> selected) {
        startSingle(activity, selected, KwLibConstants.RequestCode.REQUEST_IMAGE);
    }

    public static void startSingle(Activity activity, List<Uri> selected, int requestCode) {
        start(activity, 1, null, requestCode);
    }

    private static void start(Activity activity, int maxCount, List<Uri> selected, int requestCode) {
        Intent intent = new Intent(activity, KwMultiImageSelector.class);
        intent.putExtra(EXTRA_MAX_COUNT, maxCount);
        intent.putParcelableArrayListExtra(EXTRA_SELECTED, selected == null ? new ArrayList<>() : new ArrayList<>(selected));
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_MAX_COUNT, 1) > 1);
            startActivityForResult(pick, REQUEST_PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 1);
        ArrayList<Uri> result = new ArrayList<>();
        ArrayList<Uri> selected = getIntent().getParcelableArrayListExtra(EXTRA_SELECTED);
        if (selected != null) {
            result.addAll(selected);
        }
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                result.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            result.add(data.getData());
        }
        while (result.size() > maxCount) {
            result.remove(result.size() - 1);
        }
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_RESULT, result));
        finish();
    }
}
