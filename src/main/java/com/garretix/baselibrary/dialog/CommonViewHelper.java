/*
 * Holds one content view and finds its child views by id. Found views are cached in a SparseArray
 * of weak references, so repeated lookups skip findViewById without keeping the views alive. Each
 * setter goes through getView and does nothing when the id is not found. A content view must be
 * supplied, through the layout constructor or setContentView, before any lookup; otherwise getView
 * throws a NullPointerException.
 */
package com.garretix.baselibrary.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class CommonViewHelper {

    private View mContentView;

    /**
     * Keyed by view id. An entry whose view has been collected returns null from get and is filled
     * again on the next lookup.
     */
    private SparseArray<WeakReference<View>> mViewArray = new SparseArray<>();


    /**
     * Leaves mContentView null, so setContentView must be called before any other method.
     */
    public CommonViewHelper() {

    }

    public CommonViewHelper(Context mContext, int layoutId) {
        // Inflating with a null parent means the root's layout params are not resolved against any
        // container.
        mContentView = LayoutInflater.from(mContext).inflate(layoutId, null);
    }

    /**
     * 设置布局.
     */
    public void setContentView(View contentView) {
        mContentView = contentView;
    }

    /**
     * 设置text
     */
    public void setText(int viewId, CharSequence text) {

        // The unchecked cast in getView means a non-TextView id fails here with a
        // ClassCastException.
        TextView tv = getView(viewId);

        if (tv != null) {
            tv.setText(text);
        }
    }

    /**
     * 重心位置
     *
     * @param gravity Gravity.LEFT,Gravity.RIGHT,Gravity.CENTER_HORIZONTAL....
     */
    public void setGravity(int viewId, int gravity) {

        TextView tv = getView(viewId);

        if (tv != null) {
            tv.setGravity(gravity);
        }
    }

    /**
     * 点击事件
     */
    public void setOnClickListener(int viewId, View.OnClickListener listener) {

        View view = getView(viewId);

        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    /**
     * 获取控件.
     */
    public <T extends View> T getView(int viewId) {

        // Gives null both when the id was never cached and when its weak reference has been
        // cleared.
        View view = mViewArray.get(viewId) == null ? null : mViewArray.get(viewId).get();

        if (view == null) {
            view = mContentView.findViewById(viewId);
            // Failed lookups are not cached, so an absent id is searched again on every call.
            if (view != null) {
                mViewArray.put(viewId, new WeakReference<View>(view));
            }
        }

        return (T) view;
    }

    /**
     * 获取布局.
     */
    public View getContentView() {

        return mContentView;

    }

    /**
     * 设置可见性.
     */
    public void setVisibility(int viewId , Integer visibility){
        View view = getView(viewId);
        if (view != null){
            // visibility is unboxed, so passing null throws a NullPointerException.
            view.setVisibility(visibility);
        }
    }
}
