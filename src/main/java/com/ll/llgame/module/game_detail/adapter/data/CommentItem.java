/*
 * Carries one comment for a comment-list row, together with the game's name and package and two
 * display flags. The chained setters build the item once; only expanded has a plain void setter,
 * so it can be changed in place after the item is built.
 */
package com.ll.llgame.module.game_detail.adapter.data;

import com.chad.library.adapter.base.entity.BaseItem;
import com.game.proto.CommentProto;

/**
 * A comment row of the comment tab.
 */
public class CommentItem extends BaseItem {
    public static final int TYPE = 3;

    private CommentProto.CommentInfo commentInfo;
    private String appName;
    private String pkgName;
    /**
     * Set by the builder; false unless setHighQuality(true) is called.
     */
    private boolean highQuality;
    /**
     * Starts false; it is stored on the item, not on a view, so its value does not depend on which
     * row view shows the item.
     */
    private boolean expanded;

    public CommentProto.CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public CommentItem setCommentInfo(CommentProto.CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        return this;
    }

    public String getAppName() {
        return appName;
    }

    public CommentItem setAppName(String appName) {
        this.appName = appName;
        return this;
    }

    public String getPkgName() {
        return pkgName;
    }

    public CommentItem setPkgName(String pkgName) {
        this.pkgName = pkgName;
        return this;
    }

    public boolean isHighQuality() {
        return highQuality;
    }

    public CommentItem setHighQuality(boolean highQuality) {
        this.highQuality = highQuality;
        return this;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemType() {
        return TYPE;
    }
}
