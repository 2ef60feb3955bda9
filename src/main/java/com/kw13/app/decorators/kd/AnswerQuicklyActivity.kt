package com.kw13.app.decorators.kd

import com.kw13.lib.CoreActivity

/**
 * 快速回复
 *
 */
class AnswerQuicklyActivity : CoreActivity()
