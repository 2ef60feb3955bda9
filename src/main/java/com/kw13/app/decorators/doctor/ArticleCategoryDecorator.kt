/*
 * Shows the articles of one category. actionStart opens the "doctor/article/category" route with
 * the category id and name in the bundle. When the view is inflated, the decorator reads them
 * back, uses the name as the screen title and adds a CategoryArticleListFragment for that id into
 * R.id.container.
 */
package com.kw13.app.decorators.doctor

import android.content.Context
import android.view.View
import androidx.core.os.bundleOf
import com.zenlenix.R
import com.kw13.app.view.fragment.poster.CategoryArticleListFragment
import com.kw13.lib.base.BaseDecorator
import com.kw13.lib.decorator.Decorator
import com.kw13.lib.decorator.utils.IntentUtils

class ArticleCategoryDecorator : BaseDecorator(), Decorator.InstigateGetLayoutId {

    lateinit var fragment: CategoryArticleListFragment

    override fun onViewInflated(contentView: View) {
        super.onViewInflated(contentView)
        // These keys must match the ones written by actionStart; if "id" is absent, getInt gives 0
        // and the fragment is still created with it.
        val id = bundleArgs.getInt("id")
        val title = bundleArgs.getString("title")
        decorators.setTitle(title)
        fragment = CategoryArticleListFragment.getInstance(id)
        activity.supportFragmentManager.beginTransaction()
                .add(R.id.container,fragment).commit()
    }

    companion object {
        /**
         * Route string and bundle keys here are the contract that onViewInflated reads back.
         */
        fun actionStart(context: Context, categoryId: Int, name: String) {
            IntentUtils.gotoActivity(
                    context, "doctor/article/category",
                    bundleOf(
                            "id" to categoryId,
                            "title" to name
                    )
            )
        }
    }


    override fun getLayoutId() = com.kw13.app.R.layout.activity_article_category
}
