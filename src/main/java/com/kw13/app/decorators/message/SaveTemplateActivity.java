package com.kw13.app.decorators.message;

import android.app.Activity;

import com.kw13.lib.decorator.utils.IntentUtils;

/**
 * Entry to the saved prescription drafts (the chat's "草稿箱" function).
 */
public class SaveTemplateActivity {

    public static void start(Activity activity) {
        IntentUtils.gotoActivity(activity, "prescription/draft_list");
    }
}
