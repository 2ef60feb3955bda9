/*
 * Declares an activity with no members of its own, inheriting everything from CoreActivity.
 */
package com.kw13.app

import com.kw13.lib.CoreActivity

class VideoTagActivity : CoreActivity()
