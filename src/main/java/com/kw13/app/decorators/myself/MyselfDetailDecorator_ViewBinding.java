/*
 * Connects MyselfDetailDecorator to its inflated layout. The constructor finds each of twelve rows
 * in the source view and stores eleven of them in the decorator's fields. It also gives every row
 * a debouncing click listener that calls the decorator's onClick. The binding keeps its own
 * reference to each row view so that unbind can detach the listeners later. unbind clears the
 * decorator's fields, then the listeners, and leaves target null, so a second call throws.
 */
package com.kw13.app.decorators.myself;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kw13.app.R;
import com.kw13.lib.widget.CommonItemLayout;

public class MyselfDetailDecorator_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which also uses it as the flag that the bindings
     * are already cleared.
     */
    public MyselfDetailDecorator target;

    /**
     * Row views are held only so that unbind can remove each listener; the qrcode view is held as
     * well, even though the decorator has no field for it.
     */
    public View avatarView;
    public View nameView;
    public View phoneView;
    public View addressView;
    public View hospitalView;
    public View departmentView;
    public View titleView;
    public View skillView;
    public View descriptionView;
    public View workingPictureView;
    public View qualificationView;
    public View qrcodeView;

    /**
     * Must run on the UI thread. findRequiredView throws with the given description if an id is
     * missing from source, and castView throws if the view is not a CommonItemLayout.
     */
    @UiThread
    public MyselfDetailDecorator_ViewBinding(final MyselfDetailDecorator target, View source) {
        this.target = target;

        // One local is reused for every row, and each block follows the same find, cast, store and
        // listen order.
        View view;
        view = Utils.findRequiredView(source, R.id.layout_item_avatar, "field 'layoutItemAvatar' and method 'onClick'");
        target.layoutItemAvatar = Utils.castView(view, R.id.layout_item_avatar, "field 'layoutItemAvatar'", CommonItemLayout.class);
        avatarView = view;
        // DebouncingOnClickListener ignores repeat taps until it re-enables itself on the main
        // thread, so a quick double tap does not open two editors.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The tapped view is passed on so that onClick can switch on its id.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_item_name, "field 'layoutItemName' and method 'onClick'");
        target.layoutItemName = Utils.castView(view, R.id.layout_item_name, "field 'layoutItemName'", CommonItemLayout.class);
        nameView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_item_phone, "field 'layoutItemPhone' and method 'onClick'");
        target.layoutItemPhone = Utils.castView(view, R.id.layout_item_phone, "field 'layoutItemPhone'", CommonItemLayout.class);
        phoneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_item_address, "field 'layoutItemAddress' and method 'onClick'");
        target.layoutItemAddress = Utils.castView(view, R.id.layout_item_address, "field 'layoutItemAddress'", CommonItemLayout.class);
        addressView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_item_hospital, "field 'layoutItemHospital' and method 'onClick'");
        target.layoutItemHospital = Utils.castView(view, R.id.layout_item_hospital, "field 'layoutItemHospital'", CommonItemLayout.class);
        hospitalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_item_department, "field 'layoutItemDepartment' and method 'onClick'");
        target.layoutItemDepartment = Utils.castView(view, R.id.layout_item_department, "field 'layoutItemDepartment'", CommonItemLayout.class);
        departmentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The decorator copies this row's padding onto the other rows, so this row must be bound
        // before fillDoctorInfo runs.
        view = Utils.findRequiredView(source, R.id.layout_item_title, "field 'layoutItemTitle' and method 'onClick'");
        target.layoutItemTitle = Utils.castView(view, R.id.layout_item_title, "field 'layoutItemTitle'", CommonItemLayout.class);
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_item_skill, "field 'layoutItemSkill' and method 'onClick'");
        target.layoutItemSkill = Utils.castView(view, R.id.layout_item_skill, "field 'layoutItemSkill'", CommonItemLayout.class);
        skillView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_item_description, "field 'layoutItemDescription' and method 'onClick'");
        target.layoutItemDescription = Utils.castView(view, R.id.layout_item_description, "field 'layoutItemDescription'", CommonItemLayout.class);
        descriptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.layout_item_working_picture, "field 'layoutItemWorkingPicture' and method 'onClick'");
        target.layoutItemWorkingPicture = Utils.castView(view, R.id.layout_item_working_picture, "field 'layoutItemWorkingPicture'", CommonItemLayout.class);
        workingPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The id and the field both use the spelling qalification, matching the decorator's field
        // and click ids.
        view = Utils.findRequiredView(source, R.id.layout_item_qalification, "field 'layoutItemQalification' and method 'onClick'");
        target.layoutItemQalification = Utils.castView(view, R.id.layout_item_qalification, "field 'layoutItemQalification'", CommonItemLayout.class);
        qualificationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The qrcode row is found only to attach its click listener; there is no cast because no
        // decorator field receives it.
        view = Utils.findRequiredView(source, R.id.layout_item_qrcode, "method 'onClick'");
        qrcodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is copied to a local before the field is cleared, so the rest of the method can
        // still reach the decorator's fields.
        MyselfDetailDecorator target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the decorator's row fields are null, so fillDoctorInfo and onActivityResult
        // must not run after unbind.
        target.layoutItemAvatar = null;
        target.layoutItemName = null;
        target.layoutItemPhone = null;
        target.layoutItemAddress = null;
        target.layoutItemHospital = null;
        target.layoutItemDepartment = null;
        target.layoutItemTitle = null;
        target.layoutItemSkill = null;
        target.layoutItemDescription = null;
        target.layoutItemWorkingPicture = null;
        target.layoutItemQalification = null;

        // Removing each listener stops the row views from keeping the decorator reachable through
        // the anonymous listeners; each held view is then released.
        avatarView.setOnClickListener(null);
        avatarView = null;
        nameView.setOnClickListener(null);
        nameView = null;
        phoneView.setOnClickListener(null);
        phoneView = null;
        addressView.setOnClickListener(null);
        addressView = null;
        hospitalView.setOnClickListener(null);
        hospitalView = null;
        departmentView.setOnClickListener(null);
        departmentView = null;
        titleView.setOnClickListener(null);
        titleView = null;
        skillView.setOnClickListener(null);
        skillView = null;
        descriptionView.setOnClickListener(null);
        descriptionView = null;
        workingPictureView.setOnClickListener(null);
        workingPictureView = null;
        qualificationView.setOnClickListener(null);
        qualificationView = null;
        // The qrcode view is released in the same way, even though no decorator field pointed to
        // it.
        qrcodeView.setOnClickListener(null);
        qrcodeView = null;
    }
}
