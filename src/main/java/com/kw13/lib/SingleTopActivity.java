package com.kw13.lib;

import com.kw13.lib.decorator.DecoratedActivity;

/**
 * Host of routed screens that are reused when already on top (launchMode singleTop in the manifest).
 */
public class SingleTopActivity extends DecoratedActivity {
}
