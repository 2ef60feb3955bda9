package com.kw13.lib;

import com.kw13.lib.decorator.DecoratedActivity;

/**
 * Host of routed screens that keep one instance in their task (launchMode singleTask in the manifest).
 */
public class SingleTaskActivity extends DecoratedActivity {
}
