package com.kw13.app.view

/**
 * The banners' rectangular indicator, under the name its users import.
 */
typealias RectanglePointHintView = com.kw13.app.view.fragment.index.RectanglePointHintView
