package com.kw13.lib.utils.buried;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps the trail of open pages and of clicks, and hands each page view and click to the IBuried
 * given in init. Before init, events are dropped.
 */
public class BuriedManager {

    private static IBuried buried;
    private static final LinkedList<String> pageIds = new LinkedList<>();
    private static final List<String> clickIds = new ArrayList<>();
    private static String lastCid = "";

    public static void init(IBuried impl) {
        buried = impl;
    }

    /**
     * Opens a page on top of the trail; with record, its view is reported.
     */
    public static void pushPage(String pageName, boolean record) {
        if (buried == null) {
            return;
        }
        String pid = buried.getPidByPageName(pageName);
        pageIds.add(pid);
        if (record) {
            buried.insertBuriedItem(true, pid, TextUtils.join(",", pageIds), lastCid, "",
                    TextUtils.join(",", clickIds), null);
        }
    }

    /**
     * A main tab shows: the page and click trails start over from it.
     */
    public static void clearAndPushPage(String pageName, boolean record) {
        pageIds.clear();
        clickIds.clear();
        pushPage(pageName, record);
    }

    public static void popPage() {
        if (!pageIds.isEmpty()) {
            pageIds.removeLast();
        }
    }

    public static void onClickEven(String cid) {
        onClickEven(cid, null, false);
    }

    public static void onClickEven(String cid, Map<String, String> params) {
        onClickEven(cid, params, false);
    }

    /**
     * @param startTrail the click starts a new trail, forgetting the clicks before it
     */
    public static void onClickEven(String cid, Map<String, String> params, boolean startTrail) {
        if (buried == null) {
            return;
        }
        if (startTrail) {
            clickIds.clear();
        }
        String pid = pageIds.isEmpty() ? "" : pageIds.getLast();
        buried.insertBuriedItem(false, pid, TextUtils.join(",", pageIds), lastCid, cid,
                TextUtils.join(",", clickIds), params);
        clickIds.add(cid);
        lastCid = cid;
    }
}
