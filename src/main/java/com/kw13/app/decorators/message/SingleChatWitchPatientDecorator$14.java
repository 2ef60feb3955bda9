/*
 * Receives an article detail response for the chat decorator and opens the notice detail screen
 * with its article; both outcomes hide the loading indicator the decorator showed.
 */
package com.kw13.app.decorators.message;

import android.app.Activity;

import com.zenlenix.network.SimpleNetAction;
import com.kw13.app.decorators.notice.NoticeDetailDecorator;
import com.kw13.app.model.response.ArticleDetailResponse;

public class SingleChatWitchPatientDecorator$14 extends SimpleNetAction<ArticleDetailResponse> {
    public final SingleChatWitchPatientDecorator decorator;

    public SingleChatWitchPatientDecorator$14(SingleChatWitchPatientDecorator singleChatWitchPatientDecorator) {
        super();
        this.decorator = singleChatWitchPatientDecorator;
    }

    @Override
    public void onSuccess(ArticleDetailResponse articleDetailResponse) {
        this.decorator.hideLoading();
        (NoticeDetailDecorator.Companion).start((Activity) SingleChatWitchPatientDecorator.noticeActivityOf(decorator), articleDetailResponse.getArticle());
    }

    @Override
    public void onError(Throwable th) {
        // Base error handling runs first, then loading is cleared so the indicator does not stay
        // up after a failed request.
        super.onError(th);
        this.decorator.hideLoading();
    }
}
