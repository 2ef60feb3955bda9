/*
 * Declares the parent library activity again in this package, adding and overriding nothing.
 */
package com.kw13.app.appmt.wxapi;

public class WXEntryActivity extends com.kw13.lib.wxapi.WXEntryActivity {
}
