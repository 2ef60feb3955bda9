/*
 * Binds the extra views of AddNumberDelegate after the base binding has filled the inherited
 * fields, and nulls them again on unbind. Each lookup requires the view to be present with the
 * given type, so a layout missing one of these ids fails as soon as the binding is built.
 */
package com.kw13.app.decorators.schedule.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.kw13.app.appmt.R;

public final class AddNumberDelegate_ViewBinding extends AbstractViewEditDelegate_ViewBinding {
    public AddNumberDelegate target;

    @UiThread
    public AddNumberDelegate_ViewBinding(AddNumberDelegate target, View source) {
        super(target, source);

        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.patient_avatar, "field 'avatar'", ImageView.class);
        target.patientName = Utils.findRequiredViewAsType(source, com.kw13.proxylib.R.id.patient_name_show, "field 'patientName'", TextView.class);
        target.patientAgeSex = Utils.findRequiredViewAsType(source, R.id.patient_age_sex_show, "field 'patientAgeSex'", TextView.class);
        target.statShow = Utils.findRequiredViewAsType(source, R.id.state_show, "field 'statShow'", TextView.class);
        target.tvPaid = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.tv_paid, "field 'tvPaid'", TextView.class);
        target.consultCostInput = Utils.findRequiredViewAsType(source, com.kw13.app.R.id.consult_cost_input, "field 'consultCostInput'", TextView.class);

    }

    @Override
    public void unbind() {
        AddNumberDelegate target = this.target;
        // A second unbind throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.avatar = null;
        target.patientName = null;
        target.patientAgeSex = null;
        target.statShow = null;
        target.tvPaid = null;
        target.consultCostInput = null;

        // The base binding is released last, after this class's own fields are nulled.
        super.unbind();
    }
}
