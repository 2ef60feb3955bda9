package com.kw13.lib.utils.buried;

import java.util.Map;

/**
 * Stores and uploads tracking events; the app gives BuriedManager its implementation.
 */
public interface IBuried {

    /**
     * @param isPage   a page view (true) or a click (false)
     * @param pid      id of the current page
     * @param pids     ids of the open pages, oldest first, comma separated
     * @param lastCid  the click before this one
     * @param cid      this click's id, empty for a page view
     * @param clickIds the clicks of the current trail before this one, comma separated
     */
    void insertBuriedItem(boolean isPage, String pid, String pids, String lastCid, String cid,
                          String clickIds, Map<String, String> params);

    String getPidByPageName(String pageName);
}
