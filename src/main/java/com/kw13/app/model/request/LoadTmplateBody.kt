package com.kw13.app.model.request

/**
 * 按id导入处方模板
 */
class LoadTmplateBody(val ids: IntArray)
