/*
 * Wraps a DrugsUseBean as an item in a sectioned list, either a titled header row or a drug row,
 * with a type that names its group.
 */
package com.calderio.qbzy.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * 修改药材列表项：标题行或药材行。type: 0 基本处方, 1 处方加减, 2 添加药材
 */
public class Medicine extends SectionEntity<DrugsUseBean> {
    private int type;

    public Medicine(boolean isHeader, String header, int type) {
        super(isHeader, header);
        this.type = type;
    }

    public Medicine(DrugsUseBean t) {
        super(t);
        this.type = t.getType();
    }

    public int getType() {
        return type;
    }
}
