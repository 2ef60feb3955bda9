/*
 * The screen first shows the doctor's stored working picture. selectPic opens a single-image
 * picker, and onActivityResult keeps the chosen Uri in pickedUri and enables commitView. commit
 * uploads that Uri, then replaces the cached doctor's working list with the returned path before
 * closing. An upload error only removes the loading text and leaves the screen open.
 */
package com.kw13.app.decorators.myself;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.DoctorApp;
import com.kw13.app.R;
import com.kw13.app.model.bean.DoctorBean;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.base.ImageHelper;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.http.KwUploadUtils;
import com.kw13.lib.utils.KwMultiImageSelector;

import java.util.ArrayList;
import java.util.List;

/**
 * The doctor's working picture: shows the saved one, picks a new one and uploads it. Returns
 * RESULT_OK after a successful upload so the detail screen refreshes its row.
 */
public class WorkPicDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId {

    private static final int REQUEST_CODE_PIC = 0x100;

    private ImageView takePic;
    private View commitView;
    private Uri pickedUri;

    /**
     * Starts the picker with no preselected images; the result arrives in onActivityResult under
     * REQUEST_CODE_PIC.
     */
    public void selectPic() {
        KwMultiImageSelector.startSingle(getDecorated(), new ArrayList<>(), REQUEST_CODE_PIC);
    }

    /**
     * Expects pickedUri from an earlier pick; commitView is enabled only once one exists.
     */
    public void commit() {
        showLoading("正在上传...");
        KwUploadUtils.uploadImage(netTransformer(), "DoctorWorking", pickedUri, null, result -> {
            hideLoading();
            DoctorBean doctor = DoctorApp.getDoctor();
            if (doctor != null) {
                // The new list holds only the uploaded path, so any earlier working pictures are
                // dropped from the cached doctor.
                List<Object> working = new ArrayList<>();
                working.add(result.path);
                doctor.working = working;
            }
            getDecorated().setResult(Activity.RESULT_OK);
            getDecorated().finish();
        }, error -> hideLoading());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDecorators().setTitle("工作照");
        takePic = view.findViewById(R.id.take_iv);
        commitView = view.findViewById(com.kw13.app.appmt.R.id.commit_tv);
        DoctorBean doctor = DoctorApp.getDoctor();
        // Only the first entry of working is shown; with no doctor or no pictures, the image keeps
        // its layout default.
        if (doctor != null && CheckUtils.isAvailable(doctor.working)) {
            ImageHelper.loadInto(takePic, String.valueOf(doctor.working.get(0)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this screen's picker result is handled, and only when it was confirmed and carries
        // data.
        if (requestCode == REQUEST_CODE_PIC && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<Uri> selected = data.getParcelableArrayListExtra("select_result");
            if (CheckUtils.isAvailable(selected)) {
                // Only the first selected Uri is used.
                pickedUri = selected.get(0);
                ImageHelper.loadInto(takePic, pickedUri.toString());
                commitView.setEnabled(true);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_pic;
    }
}
