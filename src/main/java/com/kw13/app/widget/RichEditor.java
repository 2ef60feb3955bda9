/*
 * Edits rich text in a contenteditable page loaded into the web view: each Java call becomes a
 * script for that page, queued until the page has loaded and then run in call order. The page's
 * RE.state reports the editor HTML and active formats through the kwRichEditor bridge after each
 * command and on input, keyup and click. The bridge stores that HTML for getHtml and passes it and
 * the formats to the listener on the UI thread. Text put into scripts is URL-encoded here and
 * decoded by RE.decode.
 */
package com.kw13.app.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A rich text editor: an editable page in a web view. The formatting calls act on the selection,
 * the listener hears which formats the cursor is in, and html is the text as HTML.
 */
public class RichEditor extends WebView {

    /** The formats reported to OnDecorationStateListener. */
    public enum Type {
        /**
         * Names match the strings RE.state sends: command names upper-cased with "insert" dropped,
         * or FONTSIZE plus the HTML size; sizes other than 3–5 match no constant and are dropped.
         */
        BOLD, FONTSIZE3, FONTSIZE4, FONTSIZE5, JUSTIFYLEFT, JUSTIFYCENTER, JUSTIFYRIGHT, ORDEREDLIST, UNORDEREDLIST
    }

    public interface OnDecorationStateListener {
        void onStateChangeListener(String text, List<Type> types);
    }

    private static final String PAGE = "<html><head>"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no\">"
            + "<style>html,body{margin:0;padding:0;height:100%;}"
            + "#editor{min-height:100%;outline:0;box-sizing:border-box;word-wrap:break-word;}"
            + "#editor:empty:before{content:attr(placeholder);color:#999999;}"
            + "img{max-width:100%;}</style></head><body>"
            + "<div id=\"editor\" contenteditable=\"true\"></div><script>"
            + "var RE={editor:document.getElementById('editor')};"
            + "RE.decode=function(s){return decodeURIComponent(s.replace(/\\+/g,'%20'));};"
            + "RE.state=function(){var t=[];"
            + "['bold','insertOrderedList','insertUnorderedList','justifyLeft','justifyCenter','justifyRight']"
            + ".forEach(function(c){if(document.queryCommandState(c))t.push(c.replace('insert','').toUpperCase());});"
            + "var s=document.queryCommandValue('fontSize');if(s)t.push('FONTSIZE'+s);"
            + "kwRichEditor.onState(RE.editor.innerHTML,t.join(','));};"
            + "RE.exec=function(c,v){RE.editor.focus();document.execCommand(c,false,v);RE.state();};"
            + "RE.setHtml=function(h){RE.editor.innerHTML=RE.decode(h);RE.state();};"
            + "RE.insertHtml=function(h){RE.exec('insertHTML',RE.decode(h));};"
            + "['input','keyup','click'].forEach(function(e){RE.editor.addEventListener(e,RE.state);});"
            + "</script></body></html>";

    /**
     * Scripts asked for before onPageFinished, run there in order; loaded says whether run queues
     * or runs at once.
     */
    private final List<String> pending = new ArrayList<>();
    private boolean loaded = false;
    /**
     * Last HTML known on the Java side, from setHtml or the latest bridge report.
     */
    private String html = "";
    private OnDecorationStateListener decorationStateListener;

    public RichEditor(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "kwRichEditor");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loaded = true;
                for (String script : pending) {
                    evaluateJavascript(script, null);
                }
                pending.clear();
            }
        });
        // The asset base lets relative URLs in the page, such as image sources, resolve against
        // the app's assets.
        loadDataWithBaseURL("file:///android_asset/", PAGE, "text/html", "UTF-8", null);
    }

    private void run(String script) {
        if (loaded) {
            evaluateJavascript(script, null);
        } else {
            pending.add(script);
        }
    }

    /**
     * URLEncoder turns quotes, backslashes and line breaks into %XX, so the text cannot end the
     * single-quoted script string; spaces become "+", which RE.decode turns back into %20 before
     * decodeURIComponent, while a real "+" arrives as %2B.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text == null ? "" : text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Drops the alpha byte: 0xFF336699 gives #336699, and a negative int works the same since the
     * mask keeps only the low 24 bits.
     */
    private static String cssColor(int color) {
        return String.format(Locale.US, "#%06X", color & 0xFFFFFF);
    }

    /** The text as HTML. */
    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html == null ? "" : html;
        // getHtml sees the new value at once, even while the script is still queued.
        run("RE.setHtml('" + encode(this.html) + "');");
    }

    public void setOnDecorationChangeListener(OnDecorationStateListener listener) {
        decorationStateListener = listener;
    }

    /** Text size of the whole text, in CSS pixels. */
    public void setEditorFontSize(int px) {
        run("RE.editor.style.fontSize='" + px + "px';");
    }

    public void setEditorFontColor(int color) {
        run("RE.editor.style.color='" + cssColor(color) + "';");
    }

    public void setEditorBackgroundColor(int color) {
        // Colors both the view and the page body, so the two match.
        setBackgroundColor(color);
        run("document.body.style.backgroundColor='" + cssColor(color) + "';");
    }

    /** The space round the text, inside the page, in CSS pixels. */
    @Override
    public void setPadding(int left, int top, int right, int bottom) {
        if (pending == null) {
            // Called by the view's own constructor, before this one has run.
            super.setPadding(left, top, right, bottom);
            return;
        }
        // CSS shorthand order is top, right, bottom, left; after construction the view's own
        // padding is left unchanged.
        run("RE.editor.style.padding='" + top + "px " + right + "px " + bottom + "px " + left + "px';");
    }

    public void setPlaceholder(String placeholder) {
        run("RE.editor.setAttribute('placeholder',RE.decode('" + encode(placeholder) + "'));");
    }

    public void focusEditor() {
        requestFocus();
        run("RE.editor.focus();");
    }

    /** The HTML font size 1–7 of the selection. */
    public void setFontSize(int size) {
        run("RE.exec('fontSize','" + size + "');");
    }

    public void setBold() {
        run("RE.exec('bold');");
    }

    public void setAlignLeft() {
        run("RE.exec('justifyLeft');");
    }

    public void setAlignCenter() {
        run("RE.exec('justifyCenter');");
    }

    public void setAlignRight() {
        run("RE.exec('justifyRight');");
    }

    public void setBullets() {
        run("RE.exec('insertUnorderedList');");
    }

    public void setNumbers() {
        run("RE.exec('insertOrderedList');");
    }

    public void insertCrossLine() {
        run("RE.exec('insertHorizontalRule');");
    }

    public void insertImage(String url, String alt) {
        // Inserted at the caret with a line break after it, so typing goes on below the image.
        String img = "<img src=\"" + url + "\" alt=\"" + alt + "\"/><br/>";
        run("RE.insertHtml('" + encode(img) + "');");
    }

    private class Bridge {
        @JavascriptInterface
        public void onState(String html, String types) {
            List<Type> list = new ArrayList<>();
            // An empty report splits into one empty name, which matches no constant, so the list
            // stays empty.
            for (String name : types.split(",")) {
                for (Type type : Type.values()) {
                    if (type.name().equals(name)) {
                        list.add(type);
                    }
                }
            }
            // JavascriptInterface methods run on a thread of the WebView, not the UI thread, so
            // the field and the listener are updated in a posted task.
            post(() -> {
                RichEditor.this.html = html;
                if (decorationStateListener != null) {
                    decorationStateListener.onStateChangeListener(html, list);
                }
            });
        }
    }
}
