/*
 * Stops users from copying, pasting or selecting in an edit text by swallowing long presses,
 * refusing the selection action mode and using reflection to switch off the text editor's
 * insertion and selection handles. Any exception in either function is caught and printed, so a
 * failure leaves the field with its default behavior instead of crashing.
 */
package com.kw13.app.util

import android.annotation.SuppressLint
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView

/**
 * 禁止输入框复制粘贴
 */
@SuppressLint("ClickableViewAccessibility")
fun EditText.disableCopyAndPast() {
    try {
        setOnLongClickListener(LongClickConsumer.CONSUMER)
        isLongClickable = false
        // Sets the handle flags again on every press so they are false at the start of each
        // gesture.
        setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                disableInsertion()
            }
            // Returning false lets the normal touch handling continue, so focus and cursor
            // placement still work.
            false
        }
        customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                // Returning false keeps the selection action mode from starting, so no copy or
                // paste menu appears.
                return false
            }

            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                return false
            }

            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                return false
            }

            override fun onDestroyActionMode(mode: ActionMode?) {
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * 关闭输入框的插入和选择控制柄
 */
@SuppressLint("DiscouragedPrivateApi", "PrivateApi")
fun EditText.disableInsertion() {
    try {
        val editorField = TextView::class.java.getDeclaredField("mEditor")
        editorField.isAccessible = true
        // If the text view has no editor this returns null, and the later set throws. The catch
        // block handles it and leaves the handles enabled.
        val editorObject = editorField.get(this)
        val editorClass: Class<*> = Class.forName("android.widget.Editor")
        val mInsertionControllerEnableField = editorClass.getDeclaredField("mInsertionControllerEnabled")
        mInsertionControllerEnableField.isAccessible = true
        mInsertionControllerEnableField.set(editorObject, false)
        val mSelectionControllerEnableField = editorClass.getDeclaredField("mSelectionControllerEnabled")
        mSelectionControllerEnableField.isAccessible = true
        mSelectionControllerEnableField.set(editorObject, false);
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
