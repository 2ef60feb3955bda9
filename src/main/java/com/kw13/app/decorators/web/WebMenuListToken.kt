/*
 * Gson type token that carries the generic type List<WebMenuItem> for deserialization.
 */
package com.kw13.app.decorators.web

import com.google.gson.reflect.TypeToken
import com.kw13.app.model.bean.WebMenuItem

class WebMenuListToken : TypeToken<List<WebMenuItem>>()
