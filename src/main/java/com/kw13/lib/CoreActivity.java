package com.kw13.lib;

import com.kw13.lib.decorator.DecoratedActivity;

/**
 * The standard host of routed screens.
 */
public class CoreActivity extends DecoratedActivity {
}
