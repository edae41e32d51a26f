/*
 * Builds a dialog whose content comes from a layout id. The Builder collects the layout,
 * cancelability and window size. create() then makes the dialog with the library's CommonDialog
 * style, inflates the layout through a CommonViewHelper kept on the dialog, and sizes the window.
 * getView later looks child views up through that same helper.
 */
package com.garretix.baselibrary.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.garretix.baselibrary.R;

/**
 * 通用弹窗，布局由 Builder 设置，控件通过 getView 获取
 */
public class CommonDialog extends Dialog {

    /**
     * Only Builder.create() sets this field. A dialog made with the public constructor has none,
     * so getView would throw a NullPointerException.
     */
    private CommonViewHelper mViewHelper;

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 获取控件.
     */
    public <T extends View> T getView(int viewId) {
        return mViewHelper.getView(viewId);
    }

    public static class Builder {
        private final Context mContext;
        private int mLayoutId;
        private boolean mCancelable = true;
        private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mHeight = ViewGroup.LayoutParams.WRAP_CONTENT;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setContentView(int layoutId) {
            mLayoutId = layoutId;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            mCancelable = cancelable;
            return this;
        }

        public Builder fullWidth() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public Builder fullScreen() {
            mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(mContext, R.style.CommonDialog);
            dialog.mViewHelper = new CommonViewHelper(mContext, mLayoutId);
            dialog.setContentView(dialog.mViewHelper.getContentView());
            dialog.setCancelable(mCancelable);
            // Width and height stay WRAP_CONTENT unless fullWidth() or fullScreen() ran.
            // fullScreen() sets both to MATCH_PARENT, while fullWidth() changes only the width.
            dialog.getWindow().setLayout(mWidth, mHeight);
            return dialog;
        }

        public CommonDialog show() {
            CommonDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
