/*
 * Holds the making cost of each dosage form as the interface returns it; each row pairs a name
 * with a cost and the unit that cost refers to.
 */
package com.calderio.qbzy.bean;

import java.util.List;

/**
 * 各剂型的制作费用（接口直接返回 rows，无外层包装）
 */
public class MakeCost {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Static, so a row can be created without an enclosing MakeCost.
     */
    public static class RowsBean {
        private String typeName;  //剂型或费用名称
        /**
         * A double that stays at Java's default of 0 when nothing sets it.
         */
        private double makeCost;
        private String unit;      //如 "3g"

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public double getMakeCost() {
            return makeCost;
        }

        public void setMakeCost(double makeCost) {
            this.makeCost = makeCost;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
