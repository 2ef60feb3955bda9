/*
 * Shows one announcement. onViewCreated reads an integer id from the arguments, fetches that
 * announcement over the network, and fills a title, a time and a WebView with the returned HTML.
 * Before the HTML loads, any inline style that sets a fixed pixel width is rewritten to a 100%
 * width attribute. If the arguments carry no id (the -1 default), no request is made and a confirm
 * dialog offers to close the screen.
 */
package com.kw13.app.decorators.doctor;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.zenlenix.app.DLog;
import com.zenlenix.network.SimpleNetAction;
import com.zenlenix.utils.ViewUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.DoctorHttp;
import com.kw13.app.model.bean.AnnouncementBean;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.view.dialog.DialogFactory;
import com.kw13.proxylib.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * description: 公告详情
 * 1.接收公告id
 * 2.从网络请求数据，标题  时间  富文本字段
 * 3.加载富文本
 * 4.显示界面
 */
public class AnnouncementDetailDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId {
    @BindView(R.id.title_show)
    public TextView title;
    @BindView(R.id.tv_time)
    public TextView time;
    @BindView(R.id.content_show)
    public WebView webView;

    /**
     * Set once in onViewCreated; -1 means the arguments carried no id.
     */
    public int announcementId;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getDecorators().setTitle("公告");
        // The WebView is set up before any request, so the response can load straight into it.
        initWebView();
        //从网络请求数据,无此Id界面出错
        announcementId = getIntArgs(-1);
        if (announcementId != -1) {
            requestData(announcementId);
        } else {
            // In this branch no request is made; clicking the dialog's confirm button finishes the
            // host activity.
            DialogFactory.confirm(getDecorated().getSupportFragmentManager(), "公告消息出错，是否退出当前界面？", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getDecorated().finish();
                }
            });
        }

    }


    /**
     * 初始化Web
     */
    private void initWebView() {
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollBarEnabled(false);//不用垂直滚动条
    }

    private void requestData(int announcementId) {
        // The indicator is hidden again in both onSuccess and onError, so every finished request
        // clears it.
        showLoading();
        DoctorHttp.api().getAnnouncementDetil(announcementId)
                .compose(netTransformer())
                .subscribe(new SimpleNetAction<AnnouncementBean>() {
                    @Override
                    public void onSuccess(AnnouncementBean result) {
                        hideLoading();
                        // A null result leaves every view unchanged. Empty content still sets the
                        // title and time but loads nothing into the WebView.
                        if (result != null) {
                            ViewUtils.setText(title, result.title);
                            ViewUtils.setText(time, result.start_time);
                            if (CheckUtils.isAvailable(result.content)) {
                                DLog.e("jdoe", "content=" + result.content);

                                String content = result.content;


                                //修改行内style
                                String pattern = "style=\"width:.*?px;\"";
                                Pattern r = Pattern.compile(pattern);
                                // The matcher scans the original text, so replacements in the copy
                                // do not shift its positions. Each replace swaps every copy of the
                                // matched text. For example, style="width:640px;" inside an img
                                // tag becomes width="100%".
                                Matcher m = r.matcher(result.content);
                                while (m.find()) {
                                    content = content.replace(m.group(), "width=\"100%\"");
                                }

                                // With a null base URL the page loads as about:blank, so relative
                                // URLs in the content have no site to resolve against.
                                webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);//加载网络数据

                            }
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideLoading();
                        // The shared error handling in super runs after the indicator is hidden.
                        super.onError(throwable);
                    }
                });

    }

    @Override
    public int getLayoutId() {
        // The layout comes from the app's R class, while the bound view ids come from
        // com.kw13.proxylib.R.
        return com.kw13.app.R.layout.activity_anouncement;
    }
}
