package com.kw13.app.decorators.schedule.delegate;

import com.kw13.app.R;
import com.kw13.app.decorators.schedule.ScheduledEditDecorator;
import com.kw13.app.model.body.ScheduleForm;
import com.kw13.lib.base.BusinessActivity;

/**
 * Video schedule delegate: a date, a time range and the fee of a video consultation, for one
 * patient at a time.
 */
public class VideoScheduleDelegate extends BaseScheduleEditDelegate {

    public VideoScheduleDelegate(BusinessActivity activity) {
        super(activity);
        scheduleType = ScheduledEditDecorator.VIDEO;
    }

    @Override
    public ScheduleForm getSubmitData() {
        ScheduleForm ret = super.getSubmitData();
        ret.peopleCount = 1;
        return ret;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_schedule_video_edit;
    }
}
