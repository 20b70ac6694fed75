/*
 * Stand-in for BRVAH's MultiItemEntity (the list-adapter helper, no registry serves this build):
 * an item of a list that holds several kinds of rows.
 */
package com.chad.library.adapter.base.entity;

/**
 * This stub's interface declares no method. BRVAH's MultiItemEntity declares getItemType(), which
 * here only BaseItem declares.
 */
public interface MultiItemEntity {
}
