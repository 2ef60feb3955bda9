/*
 * Logs share clicks in the headlines section and reports them through `HeadlinesModel`, always
 * with the article type. The report uses the main decorator's network lifecycle observer and is
 * skipped when no main decorator instance exists.
 */
package com.kw13.app.event

import android.util.Log
import com.kw13.app.decorators.MainDecorator
import com.kw13.app.model.HeadlinesModel

object HeadlinesEvent{
    const val LOG_TAG = "HeadlinesEvent"
    const val ARTICLE_TYPE = "Article"
    const val ACTION_LIST_SHARE = "McnArticleHomeShareClick" //头条列表页分享点击
    const val ACTION_DETAIL_SHARE = "McnArticleDetailShareClick" //头条详情页分享点击
    val headlinesModel = HeadlinesModel()
    fun onEvent(action: String, id: Int) {
        Log.i(LOG_TAG, "onEvent $action, $id")
        if(MainDecorator.getInstance() == null){
            return
        }
        MainDecorator.getInstance().netLifecycleObserver.let {
            headlinesModel.headlinesEvent(action, ARTICLE_TYPE, id, it)
        }
    }
}//头条网络通讯
