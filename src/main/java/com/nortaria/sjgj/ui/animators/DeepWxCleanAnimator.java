package com.nortaria.sjgj.ui.animators;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * Item animator of the deep WeChat clean list: a cleaned row fades out and the rest slide into
 * place (the remove duration is set by the screen).
 */
public class DeepWxCleanAnimator extends DefaultItemAnimator {
}
