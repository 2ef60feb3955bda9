/*
 * Single-field edit screen. It reads a title, a hint and initial text from a Bundle nested in the
 * intent extras under "SimpleEditInstigator", fills the toolbar title and the input, and adds a
 * submit menu item. Submitting passes non-empty input to the decorator chain through
 * onSubmitMenuClick, while empty input only shows a toast. The static configFor writes that nested
 * bundle from route params, under the same key onViewInflated reads.
 */
package com.kw13.lib.decorators;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.zenlenix.utils.SafeValueUtils;
import com.zenlenix.utils.ToastUtils;
import com.zenlenix.utils.lang.CheckUtils;
import com.zenlenix.utils.lang.StringUtils;
import com.zenlenix.widget.ClearableAutoCompleteTextView;
import com.obvitro.router.AbstractRouter;
import com.kw13.lib.R;
import com.kw13.lib.R2;
import com.kw13.lib.base.BaseDecorator;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.router.PluginFactory;

/**
 * 通用简单信息填写界面
 */

public class SimpleEditDecorator extends BaseDecorator implements Decorator.InstigateGetLayoutId, Decorator.IMenuDecorator {

    @BindView(R2.id.edit_input)
    public ClearableAutoCompleteTextView editInput;

    @Override
    public int getLayoutId() {
        return R.layout.activity_simple_edit;
    }

    @Override
    public void onViewInflated(View contentView) {
        super.onViewInflated(contentView);

        // Both the extras and the nested bundle must be present, since neither is null-checked.
        Bundle bundle = getDecorated().getIntent().getExtras().getBundle("SimpleEditInstigator");
        String title = bundle.getString("title");
        String hint = bundle.getString("hint");
        String content = bundle.getString("content");

        if (CheckUtils.isAvailable(title)) {
            getDecorators().setTitle(title);
        }

        // editInput is set by the generated view binding, so it is checked before use.
        if (editInput != null) {
            if (CheckUtils.isAvailable(hint)) {
                editInput.setHint(hint);
            }

            if (CheckUtils.isAvailable(content)) {
                editInput.setText(content);
                // Placing the cursor after the preset text lets the user keep typing at its end.
                editInput.setSelection(content.length());
            }
        }
    }


    public static boolean configFor(AbstractRouter<Bundle, Bundle>.RouteContext context, Object params, Bundle bundle) {
        PluginFactory.createParamsPlugin("SimpleEditInstigator")
                .outputFor(context, params, bundle);
        return true;
    }

    @Override
    public void inflateMenu(Toolbar toolbar) {
        toolbar.inflateMenu(R.menu.menu_submit);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_submit) {
            String s = SafeValueUtils.getString(editInput);
            // Only a handled submit returns true; empty input shows a toast and falls through to
            // false.
            if (!StringUtils.isEmpty(s)) {
                getDecorators().onSubmitMenuClick(s);
                return true;
            } else {
                ToastUtils.show("输入不能为空！");
            }
        }
        return false;
    }
}
