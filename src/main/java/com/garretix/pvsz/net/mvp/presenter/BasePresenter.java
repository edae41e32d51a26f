/*
 * Holds the view a presenter reports to. Callbacks check it for null, so results that arrive after
 * disAttachView are dropped.
 */
package com.garretix.pvsz.net.mvp.presenter;

import java.util.ArrayList;
import java.util.List;

/**
 * netTag 记录发出请求的 tag，页面销毁时取消
 */
public class BasePresenter<V> {
    protected V mView;
    public List<Object> netTag = new ArrayList<>();

    public void attachView(V view) {
        mView = view;
    }

    public void disAttachView() {
        mView = null;
    }
}
