/*
 * Connects the medicine search box to a search decorator and manages which on-screen keyboard it
 * uses. Each text change goes through optionSearchUtil, and its callback calls
 * decorator.onFilterText for available text or decorator.onClearTextFilter otherwise.
 * KeyBoardSwitchManager switches between the custom and the system keyboard. Each real switch is
 * stored in default preferences under "keyBoardTypeForMedicine", and showKeyBoardForSearchInput
 * reads it back to reopen the same kind. init must run before closeSearch, closeSearchAgain,
 * setQuery or showKeyBoardForSearchInput, because searchInput and the keyboard manager are null
 * until then.
 */
package com.kw13.app.decorators.prescription.choose;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zenlenix.utils.PreferencesUtils2;
import com.zenlenix.utils.lang.CheckUtils;
import com.kw13.app.util.OptionSearchUtil;
import com.kw13.lib.base.BusinessActivity;
import com.kw13.lib.decorator.Decorator;
import com.kw13.lib.widget.keyboard.CustomKeyboardDelegate;
import com.kw13.lib.widget.keyboard.KeyBoardState;
import com.kw13.lib.widget.keyboard.KeyBoardSwitchManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AddMedicineSearchViewDelegate {
    public final BusinessActivity activity;
    public EditText searchInput;
    public KeyBoardSwitchManager keyBoardSwitchManager;
    public CustomKeyboardDelegate keyboardDelegate;
    public OptionSearchUtil optionSearchUtil;
    /**
     * Read only inside init, so changing it after init has no effect.
     */
    public boolean showKeyboardOnStart = false;

    /**
     * These two strings are what gets written to preferences and passed to KeyBoardState.getType
     * when the keyboard is shown again.
     */
    public String systemKeyboardType = "system";
    public String customKeyboardType = "custom";

    public AddMedicineSearchViewDelegate(BusinessActivity ac, boolean showKeyboardOnStart) {
        this.activity = ac;
        this.showKeyboardOnStart = showKeyboardOnStart;
        optionSearchUtil = new OptionSearchUtil();
    }

    public void closeSearch() {
        // setText fires the text watcher, so clearing the query also resets the decorator's filter
        // through the normal search path.
        setQuery("");
        keyBoardSwitchManager.hideKeyBord();
    }

    /**
     * Clears the query like closeSearch but reopens the keyboard, using whichever kind was last
     * stored.
     */
    public void closeSearchAgain() {
        setQuery("");
        showKeyBoardForSearchInput();
    }

    public KeyBoardSwitchManager getKeyBoardManager() {
        return keyBoardSwitchManager;
    }

    public void init(View buttonLayout, Decorator.ISearchDecorator decorator) {
        //初始化搜索视图
        searchInput = activity.findViewById(com.kw13.app.appmt.R.id.search_input);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                optionSearchUtil.optionSearch(text, new Function1<String, Unit>() {
                    @Override
                    public Unit invoke(String s) {
                        // Tests text, the value captured when afterTextChanged ran, not the
                        // callback's own argument.
                        if (CheckUtils.isAvailable(text)) {
                            decorator.onFilterText(text);
                        } else {
                            decorator.onClearTextFilter();
                        }
                        return null;
                    }
                });

            }
        });
        keyboardDelegate = new CustomKeyboardDelegate(activity);
        keyBoardSwitchManager = new KeyBoardSwitchManager(activity, keyboardDelegate);
        keyBoardSwitchManager.bind(activity.findViewById(com.kw13.proxylib.R.id.keyboard_switcher));
        keyBoardSwitchManager.observerKeyBoard(activity, s -> {
            // The none state is not stored, so hiding the keyboard keeps the last real choice for
            // the next showKeyBoardForSearchInput.
            if (s != KeyBoardState.none) {
                if (s == KeyBoardState.custom) {
                    saveKeyBoardType(customKeyboardType);
                } else {
                    saveKeyBoardType(systemKeyboardType);
                }
            }
        });
        if (showKeyboardOnStart) {
            showKeyBoardForSearchInput();
        }

        gestureDetector = new GestureDetector(activity, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true claims the down event, so the touch listener below keeps
                // receiving the gesture and onSingleTapUp can fire.
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                keyboardDelegate.hideKeyBoard();
                return super.onSingleTapUp(e);
            }
        });

        // A tap on the button area hides the custom keyboard; the detector's return value decides
        // whether the touch is consumed.
        buttonLayout.setOnTouchListener((v, event) -> gestureDetector.onTouchEvent(event));
    }

    /**
     * Assigned in init; null before it.
     */
    public GestureDetector gestureDetector;

    public void setQuery(String s) {
        searchInput.setText(s);
    }

    public void showKeyBoardForSearchInput() {
        keyBoardSwitchManager.showKeyBord(searchInput, KeyBoardState.getType(getKeyBoardType()));
    }

    private String getKeyBoardType() {
        // With nothing stored yet, the custom keyboard is the default.
        return PreferencesUtils2.getDefaultSp(activity).getString("keyBoardTypeForMedicine", customKeyboardType);
    }

    private void saveKeyBoardType(String value) {
        PreferencesUtils2.getDefaultSp(activity).putString("keyBoardTypeForMedicine", value);
    }

    public void onDestroy() {

    }
}
