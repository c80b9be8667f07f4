/*
 * One row of an optimization list that can contain nested rows. It carries icon and title resource
 * IDs, a subtitle, a State, status text, a tag, a score value and display flags. Child rows live
 * in mList, and isExpand tells whether they are shown. Equality is based on titleID, so two rows
 * with the same title resource match in equals-based lookups such as List.contains or indexOf.
 */
package com.nortaria.sjgj.model;

import java.util.ArrayList;
import java.util.List;

public class Optimization extends StateItem {

    private int iconID;
    private int titleID;
    private String subTitle;
    private State state;
    private String stateDesc;
    private String tag;// 标记符,可以用来标志那项变更了
    private boolean isShowIgnore;// 是否显示忽略按钮
    private int addScore;
    private boolean isHighlighted;// 是否上浮
    /**
     * Starts as an empty list. setList stores the caller's list itself, so later changes made
     * through either reference show in both.
     */
    private List<Optimization> mList = new ArrayList<>();
    /**
     * Defaults to true, so a new row starts expanded.
     */
    private boolean isExpand = true;// 用来标志是否需要展开

    /**
     * Only these four fields are set here; the others start at false, 0 or null, except isExpand.
     */
    public Optimization(int iconID, int titleID, String subTitle, State state) {
        super();
        this.iconID = iconID;
        this.titleID = titleID;
        this.subTitle = subTitle;
        this.state = state;
    }

    public boolean isHighlighted() {
        return isHighlighted;
    }

    public void setHighlighted(boolean highlighted) {
        isHighlighted = highlighted;
    }

    public int getAddScore() {
        return addScore;
    }

    public void setAddScore(int addScore) {
        this.addScore = addScore;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getStateDesc() {
        return stateDesc;
    }

    public void setStateDesc(String stateDesc) {
        this.stateDesc = stateDesc;
    }

    public int getIconID() {
        return iconID;
    }

    public void setIconID(int iconID) {
        this.iconID = iconID;
    }

    public int getTitleID() {
        return titleID;
    }

    public void setTitleID(int titleID) {
        this.titleID = titleID;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    public boolean isShowIgnore() {
        return isShowIgnore;
    }

    public void setShowIgnore(boolean showIgnore) {
        isShowIgnore = showIgnore;
    }

    /**
     * Two items with the same titleID count as equal. Null or objects of another class are
     * never equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof Optimization)) {
            return false;
        }
        Optimization other = (Optimization) obj;
        if (titleID == other.titleID) {
            return true;
        }
        // When the titleIDs differ, StateItem's equals decides.
        return super.equals(obj);
    }


    /**
     * Takes a raw List, so the element type is not checked. getList still assumes the elements are
     * Optimization.
     */
    public void setList(List list) {
        mList = list;
    }

    public List<Optimization> getList() {
        return mList;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    @Override
    public String toString() {
        // mList is printed through each child's toString, so nested rows appear inside the
        // parent's text.
        return "Optimization{" +
                "iconID=" + iconID +
                ", titleID=" + titleID +
                ", subTitle='" + subTitle + '\'' +
                ", state=" + state +
                ", stateDesc='" + stateDesc + '\'' +
                ", tag='" + tag + '\'' +
                ", isShowIgnore=" + isShowIgnore +
                ", addScore=" + addScore +
                ", isHighlighted=" + isHighlighted +
                ", mList=" + mList +
                ", isExpand=" + isExpand +
                '}';
    }
}
