/*
 * Shows a password setup guide image. It sets the screen title and loads a large image from the
 * app's h5Domain into a zoomable view, with the progress bar and a failure message following the
 * load callbacks.
 */
package com.kw13.app.decorators;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.imageloader.ImageLoader;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.kw13.app.DoctorApp;
import com.kw13.app.R;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.base.ImageHelper;
import com.kw13.lib.decorator.Decorator;

import java.io.File;

public class PasswordSetupTutorial extends BaseDecorator implements Decorator.InstigateGetLayoutId {

    @BindView(R.id.tutorial_image)
    public SubsamplingScaleImageView tutorialImage;
    @BindView(com.kw13.app.appmt.R.id.progressBar)
    public ProgressBar progressBar;
    @BindView(R.id.fail_show)
    public TextView failShow;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setup_password_tutorial;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDecorators().setTitle("设置密码教程");

        // The progress bar appears when loading starts and is hidden on success or failure; only a
        // failure reveals failShow, leaving the image view empty.
        ImageHelper.intoLarge(DoctorApp.getInstance().h5Domain + "/assets/images/android-setpwd.jpg", tutorialImage, new ImageLoader.Target<File>() {
            @Override
            public void onLoadSuccess(File resource) {
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onLoadFailed(Drawable errorDraw) {
                progressBar.setVisibility(View.GONE);
                failShow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadStarted(Drawable placeholder) {
                progressBar.setVisibility(View.VISIBLE);
            }
        });


    }

}
