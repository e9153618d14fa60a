/*
 * Holds the drugs that can replace another, as the rows the interface returns directly; each row
 * has an id, name, pinyin and price.
 */
package com.calderio.qbzy.bean;

import java.util.List;

/**
 * 可替换的药材（接口直接返回 rows，无外层包装）
 */
public class substitute {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static, so a row can be created without an enclosing substitute object.
     */
    public static class RowsBean {
        private String id;
        private String drugsName;
        private String drugsPinyin;
        /**
         * A double that stays at Java's default of 0 when nothing sets it.
         */
        private double drugsPrice;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getDrugsName() {
            return drugsName;
        }

        public void setDrugsName(String drugsName) {
            this.drugsName = drugsName;
        }

        public String getDrugsPinyin() {
            return drugsPinyin;
        }

        public void setDrugsPinyin(String drugsPinyin) {
            this.drugsPinyin = drugsPinyin;
        }

        public double getDrugsPrice() {
            return drugsPrice;
        }

        public void setDrugsPrice(double drugsPrice) {
            this.drugsPrice = drugsPrice;
        }
    }
}
