/*
 * Carries one CategoryEntity chosen at construction; the getter returns the same reference, and no
 * check stops it being null.
 */
package com.mivavel.yakkatv.event;

import com.mivavel.yakkatv.volley.toolbox.entity.CategoryEntity;

public class CategoryEvent {

    /** 日志标识 */
    private final static String TAG = CategoryEvent.class.getSimpleName();

    private CategoryEntity category;

    public CategoryEntity getCategory() {
        return category;
    }

    public CategoryEvent(CategoryEntity category) {
        this.category = category;
    }
}
