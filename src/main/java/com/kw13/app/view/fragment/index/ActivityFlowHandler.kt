/*
 * Shows the home screen's floating activity entrance described by a Config. When the config
 * carries an entrance, its image goes into the fv_mission view and the view is shown. A tap opens
 * the entrance's type through FloatActivityOpenHelper and logs a click event.
 */
package com.kw13.app.view.fragment.index

import com.kw13.app.R
import com.kw13.app.extensions.loadImg
import com.kw13.app.extensions.show
import com.kw13.app.model.Config
import com.kw13.app.widget.ActivityFloatView
import com.kw13.lib.utils.buried.BuriedManager

class ActivityFlowHandler(private val fragment: DoctorHomeFragment) : Function1<Config, Unit> {

    override fun invoke(config: Config) {
        showFloatEntrance(config)
    }

    fun showFloatEntrance(config: Config) {
        // With no entrance the method does nothing, so fv_mission keeps whatever visibility it
        // already had.
        if (config.home_float_entrance != null) {
            val fvMission = fragment.requireView().findViewById<ActivityFloatView>(R.id.fv_mission)
            val flowModel = config.home_float_entrance
            fvMission.targetImageView.loadImg(flowModel.image)
            fvMission.show()
            fvMission.onClick = {
                FloatActivityOpenHelper.start(
                    flowModel.type,
                    fragment.requireActivity()
                )
                BuriedManager.onClickEven("a2075", null, true)
            }
        }
    }

}
