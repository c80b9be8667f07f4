/*
 * Callbacks a presenter drives: deliver a raw list, then start and finish loading.
 */
package com.nortaria.sjgj.harassintercep.presenter.view;

import java.util.List;

public interface IRefreshView {
    void loadData(List data);

    void startLoading();

    void finishLoading();
}
