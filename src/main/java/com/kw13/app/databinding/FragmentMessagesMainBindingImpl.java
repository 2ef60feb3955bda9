/*
 * Implements the messages layout binding with dirty bits. Each setter stores its value, sets one
 * bit in mDirtyFlags and requests a rebind. executeBindings later takes and clears the bits under
 * the lock and updates only the views whose expressions depend on a set bit. The bits are 0x1 for
 * handlers, 0x2 for index and 0x4 for showMark, and 0x8 means refresh everything. The constructor
 * maps the inflated tree into an array, hands the views to the base class and calls invalidateAll,
 * so the first pass applies all three expressions.
 */
package com.kw13.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.kw13.app.BR;
import com.kw13.app.R;

/**
 * Marks the tab at index as selected, shows the mark button while showMark holds and sends it
 * to the handlers' mark.
 */
public class FragmentMessagesMainBindingImpl extends FragmentMessagesMainBinding {

    /**
     * There are no included layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This holds views that have an id but no binding expression; message_content_layout is
        // put in slot 3 of the bindings array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.message_content_layout, 3);
    }

    /**
     * The root LinearLayout, slot 0, is kept only so that its binding tag can be cleared.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * mapBindings walks root and fills four slots: 0 the root, 1 mark, 2 messageTab, 3 the content
     * frame.
     */
    public FragmentMessagesMainBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private FragmentMessagesMainBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, because none of the variables is watched for internal changes.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags that mapBindings used to find these views leaves each tag free for
        // other use.
        this.mboundView0.setTag(null);
        this.mark.setTag(null);
        this.messageTab.setTag(null);
        // Records this binding on the root view, so a later lookup on that view returns this
        // instance.
        setRootTag(root);
        // mDirtyFlags already holds 0xf from its initializer. invalidateAll replaces it with 0x8,
        // which each mask in executeBindings includes, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock is shared with the setters and executeBindings, so a bit set at the same moment
        // is not lost.
        synchronized(this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, meaning some view has not yet received the latest value.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare. A null Integer or Boolean throws
        // NullPointerException on unboxing, and a value of the wrong type throws
        // ClassCastException.
        boolean variableSet = true;
        if (BR.handlers == variableId) {
            setHandlers((com.kw13.app.view.fragment.index.message.MessageMainFragment) variable);
        }
        else if (BR.index == variableId) {
            setIndex((Integer) variable);
        }
        else if (BR.showMark == variableId) {
            setShowMark((Boolean) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Setter calls made before the pass runs accumulate their bits, so they merge into one
     * executeBindings call.
     */
    @Override
    public void setHandlers(@Nullable com.kw13.app.view.fragment.index.message.MessageMainFragment handlers) {
        this.mHandlers = handlers;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handlers);
        super.requestRebind();
    }

    @Override
    public void setIndex(int index) {
        this.mIndex = index;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.index);
        super.requestRebind();
    }

    @Override
    public void setShowMark(boolean showMark) {
        this.mShowMark = showMark;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.showMark);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copying the flags and zeroing them in one locked step means a setter that runs during this
     * pass sets a fresh bit and gets its own rebind.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so every expression in this pass sees the same value.
        com.kw13.app.view.fragment.index.message.MessageMainFragment handlers = mHandlers;
        int index = mIndex;
        boolean showMark = mShowMark;

        // 0x9 means handlers changed or a full refresh. A null handlers leaves mark with no click
        // listener; otherwise a click goes to handlers.mark.
        if ((dirtyFlags & 0x9L) != 0) {
            this.mark.setOnClickListener(handlers == null ? null : handlers::mark);
        }

        // Example: with index 2 and four tabs, child 2 is selected and children 0, 1 and 3 are
        // deselected. An index below zero or past the last child leaves no tab selected.
        if ((dirtyFlags & 0xaL) != 0) {
            for (int i = 0; i < this.messageTab.getChildCount(); i++) {
                this.messageTab.getChildAt(i).setSelected(i == index);
            }
        }

        if ((dirtyFlags & 0xcL) != 0) {
            // Uses GONE rather than INVISIBLE, so a hidden mark takes no space in the row.
            this.mark.setVisibility(showMark ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }

    /**
     * The initializer sets all four bits. The constructor then narrows this to 0x8, which passes
     * every mask in executeBindings just as 0xf would.
     */
    private long mDirtyFlags = 0xfL;
}
