/*
 * Routes a tapped home banner item to its destination, chosen from the form of its url. Every
 * route runs only inside the block passed to DoctorCertUtil.toDestPage. The pager's context opens
 * the page.
 */
package com.kw13.app.view.fragment.index

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.zenlenix.utils.lang.CheckUtils
import com.jude.rollviewpager.RollPagerView
import com.kw13.app.decorators.certificate.DoctorCertUtil
import com.kw13.app.decorators.web.ActivityWebDecorator
import com.kw13.app.decorators.web.SimpleWebViewDecorator
import com.kw13.app.model.response.GetHomeConfig

class BannerClickHandler(
    private val rollPager: RollPagerView,
    private val fragment: DoctorHomeFragment,
    private val view: View
) : kotlin.Function1<GetHomeConfig.BannerItem, Unit> {
    override fun invoke(bannerItem: GetHomeConfig.BannerItem) {

            onBannerClicked(bannerItem)

    }

    fun onBannerClicked(banner: GetHomeConfig.BannerItem) {
        // The pager's context is cast to FragmentActivity with `as`, so a context of any other
        // type throws ClassCastException before any routing.
        DoctorCertUtil.toDestPage(rollPager.context as FragmentActivity) {
            if (CheckUtils.isAvailable(banner.url)) {
                // Urls starting with "http" open in the simple web view, titled with the banner's
                // activity_name.
                if (banner.url.startsWith("http")) {
                    SimpleWebViewDecorator.openWeb(
                        rollPager.context,
                        banner.url,
                        banner.activity_name
                    )
                } else if (banner.url.startsWith("activity")) {
                    try {
                        // For a url such as "activity-12", the second dash-separated piece, 12,
                        // becomes the id. A missing or non-numeric piece throws, is caught below,
                        // and nothing opens.
                        val id: Int = banner.url.split("-").toTypedArray()[1].toInt()
                        ActivityWebDecorator.open(rollPager.context, id)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // Any other url goes to the home router, along with the fragment's lifecycle
                    // observer.
                    DoctorHomeRouterController.gotoRouter(
                        rollPager.context,
                        banner.url,
                        fragment.mLifecycleObserver
                    )
                }
            }
        }
    }
}
