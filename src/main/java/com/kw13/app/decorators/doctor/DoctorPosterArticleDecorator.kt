/*
 * Hosts three pages (posters, articles, and the "myself" article list) in a ViewPager linked to a
 * tab bar. onViewInflated reads the starting tab from the bundle, builds the pager, wires the
 * search bar and back button, then selects that tab. onTabChange runs at start and on each page
 * selection; it records currentTab, so a search click opens the matching search screen, and it
 * updates the hint. On each resume, after a short delay, it fetches the FirstForwardTeaching guide
 * task and may show an inline tip and a reward dialog. onDestroy cancels that pending work and
 * closes the dialog.
 */
package com.kw13.app.decorators.doctor

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager

import butterknife.BindView

import com.zenlenix.network.SimpleNetAction
import com.kw13.app.DoctorHttp
import com.kw13.app.R
import com.kw13.app.decorators.guide.GuideDialog
import com.kw13.app.decorators.guide.GuideTipHelper
import com.kw13.app.extensions.onClick
import com.kw13.app.model.bean.GuideTask
import com.kw13.app.model.bean.Task
import com.kw13.app.view.fragment.poster.ArticleListFragment
import com.kw13.app.view.fragment.poster.CategoryArticleListFragment
import com.kw13.app.view.fragment.poster.PosterListFragment
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.base.BusinessFragment
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils
import com.kw13.lib.utils.buried.BuriedManager

import kotlinx.android.synthetic.main.activity_poster_article.*

class DoctorPosterArticleDecorator : BaseDecorator() , Decorator.InstigateGetLayoutId, Decorator.ITabChangeInstigator,
    Decorator.BackInstigator {

    @BindView(R.id.lly_search_area)
    lateinit var searchView: LinearLayout

    @BindView(R.id.tv_search_hint)
    lateinit var searchHintView: TextView

    @BindView(R.id.task_tip_layout)
    lateinit var taskTip: View

    @BindView(com.kw13.app.appmt.R.id.iv_back)
    lateinit var backView: View

    // These keys are only compared inside this class to choose which search screen to open.
    private val posterKey = "poster"
    private val articleKey = "article"
    private val myselfKey = "myself"

    // Stays the poster key until onTabChange first runs.
    private var currentTab: String = posterKey

    // titles and fragments are matched by index. The pager count comes from titles.size, and the
    // order must match the 0, 1 and else branches in onTabChange.
    val titles = arrayOf(
        "获客海报",
        "患教文章",
        "我的文章"
    )

    // Built once with the decorator and handed out by getItem. The same instances also receive
    // onActivityResult.
    val fragments = arrayOf<BusinessFragment>(
        PosterListFragment(),
        ArticleListFragment(),
        CategoryArticleListFragment.getMyselfInstance()
    )

    private var initialTab = 0

    private val handler = Handler(Looper.getMainLooper())

    private var guideDialog: GuideDialog? = null

    override fun onViewInflated(contentView: View) {
        super.onViewInflated(contentView)
        // A missing bundle or key falls back to 0, the poster tab.
        initialTab = bundleArgs?.getInt(TARGET_TAG, 0) ?: 0
        setupViewPager()
        searchView.onClick {
            if (currentTab == posterKey) {
                PosterSearchDecorator.actionStart(activity)
            } else if (currentTab == myselfKey) {
                ArticleSearchDecorator.actionStart(activity, true)
            } else {
                ArticleSearchDecorator.actionStart(activity, false)
            }
        }
        backView.onClick {
            decorated.finish()
        }
        // Setting the pager to the page it is already on may not fire onPageSelected. The explicit
        // onTabChange call sets currentTab and the hint either way.
        activity.content_fragment.currentItem = initialTab
        onTabChange(initialTab)
    }

    private fun setupViewPager() {
        val pageAdapter = object: FragmentPagerAdapter(activity.supportFragmentManager) {
            override fun getCount(): Int {
                return titles.size
            }

            override fun getItem(position: Int): Fragment {
                return fragments[position]
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return titles[position]
            }
        }
        activity.content_fragment.adapter = pageAdapter
        // A limit of 4 is above the three pages, so every page fragment stays alive once created.
        activity.content_fragment.offscreenPageLimit = 4
        // Tab labels come from getPageTitle, that is, from titles.
        activity.tabs.setupWithViewPager(activity.content_fragment)
        activity.content_fragment.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                onTabChange(position)
            }
        })
    }

    // Index 0 is posters, 1 is articles, and any other index means myself. tabName stays at its
    // default for both article tabs. The analytics events fire on the article and myself tabs,
    // including when the screen first opens on them.
    override fun onTabChange(checkedIndex: Int) {
        var tabName = "文章"
        when(checkedIndex) {
            0 -> {
                currentTab = posterKey
                tabName = "海报"
            }
            1 -> {
                currentTab = articleKey
                BuriedManager.onClickEven("a2066")
            }
            else -> {
                currentTab = myselfKey
                BuriedManager.onClickEven("a2057")
            }
        }
        searchHintView.text =
            String.format(decorated.getString(R.string.article_search_hint), tabName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result goes to all three fragments, whichever page started the request.
        fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onBack(): Boolean {
        // Logs an event on every back press and always returns false.
        BuriedManager.onClickEven("a2056")
        return false
    }

    override fun onDestroy() {
        // A null token removes every pending callback, so a delayed loadGuideTask cannot run after
        // destroy.
        handler.removeCallbacksAndMessages(null)
        if (guideDialog?.isShowing == true) {
            guideDialog?.dismiss()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the guide task is fetched again each time the screen comes
        // back, 250 ms after resuming.
        handler.postDelayed({
            loadGuideTask()
        }, 250)
    }

    private fun loadGuideTask() {
        DoctorHttp.api()
            .getGuideTask("FirstForwardTeaching")
            .compose(netTransformer())
            .subscribe(object : SimpleNetAction<GuideTask>() {
                override fun onSuccess(data: GuideTask) {
                    // A null firstForwardTeaching shows nothing and leaves the tip's visibility
                    // unchanged.
                    data.firstForwardTeaching?.let {
                        showGuideTip(it)
                    }
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                }
            })
    }

    private fun showGuideTip(task: Task) {
        // The closed flag is stored by GuideTipHelper under the task key. Once the tip is
        // dismissed it stays hidden, even if the server still asks for the popup.
        val closed = GuideTipHelper.getGuideTipClose(
            activity,
            "FirstForwardTeaching"
        )
        if (task.is_need_popup && !closed) {
            taskTip.visibility = View.VISIBLE
            taskTip.findViewById<TextView>(R.id.tip_content).text = task.desc
            taskTip.findViewById<ImageView>(R.id.tip_close).setOnClickListener {
                taskTip.visibility = View.GONE
                GuideTipHelper.setGuideTipClose(
                    activity,
                    "FirstForwardTeaching",
                    true
                )
            }
        } else {
            taskTip.visibility = View.GONE
        }
        // Checked separately from the tip, so the dialog can appear even when the tip is hidden or
        // was closed.
        if (task.is_need_reward_popup) {
            // A repeated resume while the dialog is open would otherwise stack a second dialog.
            if (guideDialog?.isShowing == true) {
                return
            }
            // When GuideDialog invokes this callback, the reward-popup click is marked on the
            // server. The reply is ignored and errors are only printed.
            guideDialog = GuideDialog(activity, task) {
                DoctorHttp.api()
                    .markGuideTask(
                        "FirstForwardTeaching",
                        "FinishedClickRewardPopups",
                        null
                    )
                    .compose(netTransformer())
                    .subscribe(object : SimpleNetAction<Any>() {
                        override fun onSuccess(data: Any?) {

                        }

                        override fun onError(e: Throwable) {
                            e.printStackTrace()
                        }
                    })
            }
            guideDialog?.show()
        }
    }


    override fun getLayoutId(): Int {
        return R.layout.activity_poster_article
    }

    companion object {

        const val TARGET_TAG = "targetTag"

        /**
         * targetTag is read back as initialTab: 0 opens posters, 1 articles, 2 the myself list.
         */
        fun actionStart(context: Context, targetTag: Int = 0) {
            IntentUtils.gotoActivity(context, "doctor/poster_acticle/0", bundleOf(
                TARGET_TAG to targetTag
            ))
        }
    }
}
